package bralelin.odyssey.com.journey

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import bralelin.odyssey.com.Host
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.journey.activity.JourneyPlayListActivity
import bralelin.odyssey.com.journey.manager.MultipleJorneyPlayerManager.Companion.MULTIPLE_JOURNEY_PLAYER_MANAGER

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tones = Tones()

    @Before
    fun setUp() {
        Host.prepare()
        AppConstants.WITH_VOICE_SCAN = false
        ShadowAudioTrack.addAudioDataListener(tones)
    }

    @After
    fun tearDown() {
        MULTIPLE_JOURNEY_PLAYER_MANAGER.stopTask()
        ShadowAudioTrack.removeAudioDataListener(tones)
    }

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun playThePickedItems() {
        val screen = Journeys()
        screen.activity.btnGoToPlaylist!!.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals(app.getString(R.string.str_please_select_some_jorneys_to_proceed),
            popup.findViewById<TextView>(R.id.textMessage).text.toString())
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        popup.findViewById<Button>(R.id.btnOk).performClick()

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
        tones.expect(728.0 to 11, 528.0 to 13, 440.0 to 171)
        assertFalse(wave.isShowing)
        assertEquals(app.getString(R.string.start_odyssey), playlist.btnStartOdyssey!!.text.toString())
        Host.idle(60000)
        assertEquals(3, tones.count())

        playlist.btnStartOdyssey!!.performClick()
        wave = ShadowDialog.getLatestDialog()
        tones.expect(728.0 to 5)
        wave.findViewById<Button>(R.id.btnStopOdyssey).performClick()
        assertFalse(wave.isShowing)
        Host.idle(60000)
        assertEquals(4, tones.count())
    }
}
