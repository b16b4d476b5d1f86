/*
 * Covers the journey list, single-journey playback, the voice scan, clearing the selection and the
 * playlist screen. Each test builds a screen through Journeys and navigates it with expand, tick,
 * row and items. Sound is observed in two ways: MediaPlayer instances caught by a create listener
 * for the looping samples, and tones, registered as an AudioTrack data listener. The player
 * managers are shared singletons, so tearDown stops both and unhooks the listener; otherwise a
 * journey started in one test could keep producing tones in the next. Host.idle lets posted work
 * and animations settle before assertions.
 */
package bralelin.odyssey.com.journey

import android.media.MediaPlayer
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import bralelin.odyssey.com.Host
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.journey.dialogs.ScanLineDialog
import bralelin.odyssey.com.journey.activity.JourneyPlayListActivity
import bralelin.odyssey.com.journey.manager.MultipleJorneyPlayerManager.Companion.MULTIPLE_JOURNEY_PLAYER_MANAGER
import bralelin.odyssey.com.journey.manager.PlayerManager
import bralelin.odyssey.com.journey.model.JourneyModel

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JourneyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tones = Tones()

    @Before
    fun setUp() {
        Host.prepare()
        // Set before every test because the flag lives in a shared object, and a value left by
        // another test would otherwise carry over.
        AppConstants.WITH_VOICE_SCAN = false
        ShadowAudioTrack.addAudioDataListener(tones)
    }

    @After
    fun tearDown() {
        PlayerManager.PLAYER_MANAGER.stopTask()
        MULTIPLE_JOURNEY_PLAYER_MANAGER.stopTask()
        ShadowAudioTrack.removeAudioDataListener(tones)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast().toString()

    @Test
    fun browseAndPickJourneys() {
        val screen = Journeys()
        val titles = screen.activity.journeyModel!!.listJournies.map { it.title!! }
        // The list must hold 21 journeys sorted by title, and each journey's total must equal the
        // sum of its items' durations, checked per journey with its title as the failure message.
        assertEquals(21, screen.list.adapter!!.itemCount)
        assertEquals(titles.sorted(), titles)
        for (journey in screen.activity.journeyModel!!.listJournies) {
            assertEquals(journey.title, journey.listItems!!.sumOf { it.duration!! }, journey.totalDuration)
        }
        assertEquals(View.VISIBLE, screen.activity.ivLock!!.visibility)

        screen.expand("Love My Hormones Upper")
        assertEquals("Love My Hormones Upper", screen.row("Love My Hormones Upper").tvHeading!!.text.toString())
        assertEquals(View.VISIBLE, screen.row("Love My Hormones Upper").llJourneySounds!!.visibility)
        // Item times are shown as hh:mm:ss; Phase 1 is 210 s and Phase 2 is 300 s, the figures the
        // playback test relies on.
        assertEquals(listOf("Phase 1 00:03:30", "Phase 2 00:05:00", "Phase 3 00:02:02", "Phase 4 00:02:28"),
            screen.items("Love My Hormones Upper").map { "${it.tvTitle!!.text} ${it.tvTime!!.text}" })
        screen.tick("Love My Hormones Upper", "Phase 2")
        assertEquals(listOf(false, true, false, false), screen.items("Love My Hormones Upper").map { it.cbSelect!!.isChecked })

        // Select all ticks every item, including the three left unticked after Phase 2.
        screen.row("Love My Hormones Upper").llSelectAll!!.performClick()
        Host.idle()
        assertTrue(screen.row("Love My Hormones Upper").cbSelectAll!!.isChecked)
        assertEquals(listOf(true, true, true, true), screen.items("Love My Hormones Upper").map { it.cbSelect!!.isChecked })

        // Once the journey is playing its selection is locked: select all raises the
        // ongoing-journey toast and the ticks stay as they were.
        screen.row("Love My Hormones Upper").btStartOdyssey!!.performClick()
        screen.row("Love My Hormones Upper").llSelectAll!!.performClick()
        Host.idle()
        assertEquals(app.getString(R.string.on_going_journey_error), toast())
        assertEquals(listOf(true, true, true, true), screen.items("Love My Hormones Upper").map { it.cbSelect!!.isChecked })

        // Expanding an open row collapses it again.
        screen.expand("Love My Hormones Upper")
        assertEquals(View.GONE, screen.row("Love My Hormones Upper").llJourneySounds!!.visibility)
    }

    @Test
    fun playOneJourney() {
        val screen = Journeys()
        // With nothing ticked, start shows the validation toast and no journey becomes current, so
        // journeyIndex stays -1.
        screen.row("Mold Fungus").btStartOdyssey!!.performClick()
        assertEquals(app.getString(R.string.play_validation), toast())
        assertEquals(-1, PlayerManager.PLAYER_MANAGER.journeyIndex)

        val samples = ArrayList<MediaPlayer>()
        // Records every MediaPlayer created from here on, so the test can count the looping
        // samples and later check that each was released.
        ShadowMediaPlayer.setCreateListener { player, _ -> samples.add(player) }
        screen.tick("Love My Hormones Upper", "Phase 1", "Phase 2")
        screen.row("Love My Hormones Upper").btStartOdyssey!!.performClick()
        val wave = ShadowDialog.getLatestDialog()
        assertTrue(wave.isShowing)
        assertEquals(10, samples.count { it.isPlaying && it.isLooping })
        // Phase 1 splits its 210 s over three tones, Phase 2 its 300 s over two
        tones.expect(1534.0 to 70, 1413.0 to 70, 1351.0 to 70, 20.0 to 5)
        val progress = wave.findViewById<ProgressBar>(R.id.progress)
        // 510 = 210 + 300 s for the two ticked phases, also shown as 00:08:30; the dialog's bar
        // and the row's bar both read 216 after the tones above have played.
        assertEquals(510, progress.max)
        assertEquals(216, progress.progress)
        assertEquals("00:08:30", wave.findViewById<TextView>(R.id.tvTotalTime).text.toString())
        assertEquals(216, screen.row("Love My Hormones Upper").pbJourneyProgress!!.progress)
        assertEquals(app.getString(R.string.stop_odyssey), screen.row("Love My Hormones Upper").btStartOdyssey!!.text.toString())

        wave.findViewById<Button>(R.id.btnStopOdyssey).performClick()
        assertFalse(wave.isShowing)
        assertEquals(-1, PlayerManager.PLAYER_MANAGER.journeyIndex)
        // Stopping must release every sample, leaving each player in END, and reset journeyIndex;
        // five idle minutes afterwards add no tone beyond the four already heard.
        assertTrue(samples.all { shadowOf(it).state == ShadowMediaPlayer.State.END })
        Host.idle(300000)
        assertEquals(4, tones.count())
        assertEquals(app.getString(R.string.start_odyssey), screen.row("Love My Hormones Upper").btStartOdyssey!!.text.toString())
    }

    @Test
    fun voiceScan() {
        // A screen built before the recorded flag is saved has the scan button disabled; the
        // second screen, built after, has it enabled.
        assertFalse(Journeys().activity.btVoiceScan!!.isEnabled)
        Prefs.with(app).save(PrefsConstants.IS_VOICE_RECORDED, true)
        val screen = Journeys()
        assertTrue(screen.activity.btVoiceScan!!.isEnabled)

        screen.activity.btVoiceScan!!.performClick()
        val scan = ShadowDialog.getLatestDialog() as ScanLineDialog
        val start = SystemClock.uptimeMillis()
        // The scan's first tone must be near 450 Hz, and the dialog must close about 22000 ms,
        // within 100 ms, after the button was tapped.
        tones.await(0)
        assertEquals(450.0, tones.hertz(0), 1.0)
        assertTrue(scan.isShowing)
        // Robolectric runs the animation's frames at once, moving the clock along with them
        Host.idle()
        assertFalse(scan.isShowing)
        assertEquals(22000.0, (SystemClock.uptimeMillis() - start).toDouble(), 100.0)

        val picked = screen.activity.voiceScanJourneys!!
        // The scan picks three different journeys. Each picked journey gets min(3, its item count)
        // items ticked and the stroked background, compared by constant state because each
        // getDrawable call returns a new drawable. Every other journey has none ticked and a
        // different background.
        assertEquals(3, picked.map { it.id }.distinct().size)
        val stroke = app.getDrawable(R.drawable.rounded_rectangle_blue_back_with_stroke)!!.constantState
        for (journey in screen.activity.journeyModel!!.listJournies) {
            val ticked = journey.listItems!!.count { it.selected }
            val row = screen.row(journey.title!!)
            if (journey in picked) {
                assertEquals(minOf(3, journey.listItems!!.size), ticked)
                assertSame(stroke, row.llTopView!!.background.constantState)
                assertEquals(ticked, screen.items(journey.title!!).count { it.cbSelect!!.isChecked })
            } else {
                assertEquals(0, ticked)
                assertNotSame(stroke, row.llTopView!!.background.constantState)
            }
        }

        // The playlist takes the picked journeys with just their ticked items; the journeys keep theirs
        val sizes = screen.activity.journeyModel!!.listJournies.map { it.listItems!!.size }
        screen.activity.btnGoToPlaylist!!.performClick()
        @Suppress("UNCHECKED_CAST")
        val playlist = shadowOf(screen.activity).nextStartedActivity.getSerializableExtra(AppConstants.PLAYLIST) as ArrayList<JourneyModel>
        assertEquals(picked.map { it.id }.sorted(), playlist.map { it.id }.sorted())
        assertTrue(playlist.all { j -> j.listItems!!.isNotEmpty() && j.listItems!!.all { it.selected } })
        assertEquals(sizes, screen.activity.journeyModel!!.listJournies.map { it.listItems!!.size })

        // While a picked journey plays, the scan button only shows an error toast and opens no new
        // scan dialog.
        screen.row(picked[0].title!!).btStartOdyssey!!.performClick()
        screen.activity.btVoiceScan!!.performClick()
        assertEquals(app.getString(R.string.on_voice_scan_click_error), toast())
        assertFalse(ShadowDialog.getLatestDialog() is ScanLineDialog)
    }

    @Test
    fun clearPlaylist() {
        val screen = Journeys()
        // Selections are made in two ways, a single tick and select all on an expanded journey, so
        // clearing must undo both, including the select-all box.
        screen.tick("Mold Fungus", "Phase 1")
        screen.expand("Wellbeing")
        screen.row("Wellbeing").llSelectAll!!.performClick()
        Host.idle()

        screen.activity.btnClearPlaylist!!.performClick()
        Host.idle()
        assertEquals(app.getString(R.string.str_playlist_clear_successfully), toast())
        assertTrue(screen.activity.journeyModel!!.listJournies.all { j -> j.listItems!!.none { it.selected } })
        assertFalse(screen.items("Mold Fungus")[0].cbSelect!!.isChecked)
        assertFalse(screen.items("Wellbeing")[0].cbSelect!!.isChecked)
        assertFalse(screen.row("Wellbeing").cbSelectAll!!.isChecked)

        // A second clear, with nothing selected, reports the playlist as already empty.
        screen.activity.btnClearPlaylist!!.performClick()
        assertEquals(app.getString(R.string.str_playlist_already_empty), toast())
    }

    /**
     * Reads one text view from each child the list has laid out, in child order.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun playThePickedItems() {
        val screen = Journeys()
        // With nothing ticked, the playlist button shows a popup and starts nothing; OK dismisses
        // it.
        screen.activity.btnGoToPlaylist!!.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals(app.getString(R.string.str_please_select_some_jorneys_to_proceed),
            popup.findViewById<TextView>(R.id.textMessage).text.toString())
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        popup.findViewById<Button>(R.id.btnOk).performClick()

        // The playlist is expected to list Higher Consciousness's items as Phase 4 then Phase 2,
        // the order they were ticked in.
        screen.tick("Higher Consciousness", "Phase 4", "Phase 2")
        screen.tick("Mold Fungus", "Phase 4")
        screen.activity.btnGoToPlaylist!!.performClick()
        val playlist = Host.follow(screen.activity) as JourneyPlayListActivity
        Host.idle()
        val journeys = playlist.rvJourneysList!!
        assertEquals(listOf("Higher Consciousness", "Mold Fungus"), texts(journeys, R.id.tvTitle))
        val items = (0 until journeys.childCount).map { journeys.getChildAt(it).findViewById<RecyclerView>(R.id.rvJourneysItem) }
        assertEquals(listOf("Phase 4", "Phase 2"), texts(items[0], R.id.tvTitle))
        assertEquals(listOf("00:00:11", "00:00:13"), texts(items[0], R.id.tvTime))
        assertEquals(listOf("Phase 4"), texts(items[1], R.id.tvTitle))
        assertEquals(listOf("00:02:51"), texts(items[1], R.id.tvTime))

        playlist.btnStartOdyssey!!.performClick()
        var wave = ShadowDialog.getLatestDialog()
        assertTrue(wave.isShowing)
        assertEquals(app.getString(R.string.stop_odyssey), playlist.btnStartOdyssey!!.text.toString())
        // Playback runs the items in playlist order for their full lengths, 11 s, 13 s and 171 s
        // (00:02:51); when the last one ends the dialog closes and the button reverts, and a
        // further minute adds no tone.
        tones.expect(728.0 to 11, 528.0 to 13, 440.0 to 171)
        assertFalse(wave.isShowing)
        assertEquals(app.getString(R.string.start_odyssey), playlist.btnStartOdyssey!!.text.toString())
        Host.idle(60000)
        assertEquals(3, tones.count())

        // A second run plays the first item for 5 s, then the stop button ends it early, leaving
        // four tones in all.
        playlist.btnStartOdyssey!!.performClick()
        wave = ShadowDialog.getLatestDialog()
        tones.expect(728.0 to 5)
        wave.findViewById<Button>(R.id.btnStopOdyssey).performClick()
        assertFalse(wave.isShowing)
        Host.idle(60000)
        assertEquals(4, tones.count())
    }
}
