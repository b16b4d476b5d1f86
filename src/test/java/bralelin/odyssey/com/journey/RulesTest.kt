/*
 * Robolectric tests that drive the shared journey player manager, the sonic signature manager, the
 * RWS tone generator, the audio playbacks and the REG matrix item, and compare their results with
 * values traced by hand. Tones listens to every AudioTrack write, so the player tests can let each
 * tone start, measure its pitch and length, and then move Host's clock by that length.
 * PLAYER_MANAGER is a companion singleton that all tests share, so tearDown stops its task and
 * detaches the listener before the next test starts.
 */
package bralelin.odyssey.com.journey

import android.media.MediaPlayer

import bralelin.odyssey.com.Host
import bralelin.odyssey.com.journey.callback.PlayerManagerCallBack
import bralelin.odyssey.com.journey.manager.PlayerManager.Companion.PLAYER_MANAGER
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.sonic.sonic_sound.SonicSignature
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ArrayAudioPlayback
import bralelin.odyssey.com.sonic.sonic_sound.sonic.AudioPlayback
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG_MatrixItem
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.RandomCSharp
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSAudio
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSFrequences
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSManager
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.SonicSignatureManager
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.SonicSignaturePlayer

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A fresh Tones is made for each test, so track indexes 0, 1, … count only this test's tones,
     * at 44100 samples a second.
     */
    private val tones = Tones()

    @After
    fun tearDown() {
        // Without this, timers left by one test could fire stop callbacks or start tones in the
        // next.
        PLAYER_MANAGER.stopTask()
        ShadowAudioTrack.removeAudioDataListener(tones)
    }

    @Test
    fun playerManagerSplitsEachItemOverItsFrequenciesThenMovesOn() {
        Host.prepare()
        ShadowAudioTrack.addAudioDataListener(tones)
        // Item 7 spreads 6000 ms over three frequencies, 2 s each, and item 9 gives 3000 ms to one
        // frequency; 6000 + 3000 is the 9000 passed as the journey length.
        val items = arrayListOf(JourneyModel.ItemModel(7, "a", arrayListOf(300.0, 600.0, 900.0), 6000),
            JourneyModel.ItemModel(9, "b", arrayListOf(1200.0), 3000))
        var stops = 0
        // The 4 comes back from journeyIndex, as the second test's check of 5 shows.
        PLAYER_MANAGER.startManager(RuntimeEnvironment.getApplication(), 4, JourneyModel("j", "", 9000, items), items, 9000,
            object : PlayerManagerCallBack {
                override fun onTickCalled() {}
                override fun onStopPlayer() { stops++ }
            })
        // Each pair lets the next tone start, checks its pitch within 1 Hz, then moves the clock
        // forward by that many seconds.
        tones.expect(300.0 to 2, 600.0 to 2)
        assertEquals(listOf(2.0, 2.0), listOf(tones.seconds(0), tones.seconds(1)))
        // During the second frequency of item 7, the current item is still 7.
        assertEquals(7, PLAYER_MANAGER.getJourneyItemId())
        tones.expect(900.0 to 2, 1200.0 to 2)
        // Waits for all 3 s of the fourth tone to be written, while the clock has only been moved
        // 2 s into it.
        tones.await(3, 3)
        // Exactly 3.0 s (132300 samples) shows the tone ends at its item's 3000 ms and no sooner
        // or later.
        assertEquals(3.0, tones.seconds(3), 0.0)
        // Only finished items are listed, so 9, still current, is not there yet.
        assertEquals(listOf(7), PLAYER_MANAGER.listOfItemsPlayed)
        assertEquals(9, PLAYER_MANAGER.getJourneyItemId())
        // The clock stands at 2 + 2 + 2 + 2 = 8 s, which is short of the 9000 ms journey.
        assertEquals(0, stops)
        Host.idle(1000)
        // At 9 s the journey ends, and onStopPlayer is called once.
        assertEquals(1, stops)
        assertEquals(-1, PLAYER_MANAGER.journeyIndex)
        Host.idle(5000)
        // Five more seconds start no new track, so the count stays at the four tones.
        assertEquals(4, tones.count())
    }

    @Test
    fun startingAnotherJourneyStopsTheOneStillPlaying() {
        Host.prepare()
        val app = RuntimeEnvironment.getApplication()
        val stops = intArrayOf(0, 0)
        fun callBack(session: Int) = object : PlayerManagerCallBack {
            override fun onTickCalled() {}
            override fun onStopPlayer() { stops[session]++ }
        }
        val first = arrayListOf(JourneyModel.ItemModel(1, "a", arrayListOf(300.0), 4000))
        PLAYER_MANAGER.startManager(app, 2, JourneyModel("j", "", 4000, first), first, 4000, callBack(0))
        Host.idle(1000)
        val second = arrayListOf(JourneyModel.ItemModel(2, "b", arrayListOf(600.0), 8000))
        // Starting the second journey calls the first journey's onStopPlayer right away, before
        // any clock moves.
        PLAYER_MANAGER.startManager(app, 5, JourneyModel("k", "", 8000, second), second, 8000, callBack(1))
        assertEquals(listOf(1, 0), stops.toList())
        // The first journey's timers would have ended at 4 s
        Host.idle(6000)
        // Seven seconds have passed since the first start, but only 6 s of the second 8000 ms
        // journey, so index 5 is still playing.
        assertEquals(5, PLAYER_MANAGER.journeyIndex)
        assertEquals(listOf(1, 0), stops.toList())
        Host.idle(2000)
        // Two more seconds reach the 8 s end of the second journey, and it stops once.
        assertEquals(-1, PLAYER_MANAGER.journeyIndex)
        assertEquals(listOf(1, 1), stops.toList())
    }

    @Test
    fun sonicSignatureKeepsTheCandidatesThatWin() {
        // The winner of each round gets the lowest MeanDeviationSqr, 5: "1" wins the first, third,
        // fourth and last of the ten TB rounds, and point 7 every circle of the RWS
        val ones = listOf(true, false, true, true, false, false, false, false, false, true)
        // Counts the TB rounds; each round reads the next entry of ones.
        var round = 0
        val reg = object : REG(1) {
            override fun ProcessList(itemList: ArrayList<REG_MatrixItem>, setSize: Int, numIterations: Int, process: Boolean) {
                val first = itemList[0].value
                val winner = when {
                    // Lists of 12 items are taken to be the RWS circles, where point "7" wins
                    // every time.
                    itemList.size == 12 -> "7"
                    first == "0" -> if (ones[round++]) "1" else "0"
                    else -> mapOf("0.1" to "0.2", "0.2" to "0.4", "2.0" to "2.5", "SIC-Bottom1" to "SIC-Bottom2").getValue(first)
                }
                // The other items get 300 - i, which stays above 5 for any list of fewer than 296
                // items, so the winner is the only minimum.
                itemList.forEachIndexed { i, item -> item.MeanDeviationSqr = if (item.value == winner) 5 else 300 - i }
            }
        }
        val signature = SonicSignatureManager(reg, RWSManager(reg)).CreateSonicSignature(REG_MatrixItem("Phase 1"))
        assertEquals(10, round)
        assertEquals(listOf(0.2f, 0.4f, 2.5f), listOf(signature.NoteLength, signature.NotePause, signature.SeqPause))
        assertEquals(2, signature.BottomLayer)
        // The rounds set the bits from the highest down:
        // true,false,true,true,false,false,false,false,false,true reads as 1011000001.
        assertEquals(0b1011000001, signature.TB)
        // savedValues is read from RWSManager's companion, so it holds the circles won during
        // CreateSonicSignature.
        assertArrayEquals(IntArray(12) { 7 }, RWSManager.savedValues.GetValues())
    }

    @Test
    fun rwsAudioLeavesAPauseAfterEachTone() {
        val audio = RWSAudio(object : RWSFrequences() {
            override fun GetFrequency(circleIndex: Int, pointIndex: Int) = 441f
        })
        // Two tones of 0.5 s, each followed by 0.25 s of silence, at 22050 samples a second
        audio.GenerateAudio(intArrayOf(0, 0), 2, 0.5f, 0.25f, 0f)
        val buffer = audio.AudioBuffer()
        // Two tones of (0.5 + 0.25) s at 22050 samples a second give 2 × 0.75 × 22050 = 33075
        // samples.
        assertEquals(33075, buffer.size)
        // Samples 11025 to 16536 are the pause after the first tone, which runs from 0.5 s to 0.75
        // s (16537.5 samples).
        assertEquals(0, (11025 until 16537).count { buffer[it] != 0f })
        // Sample 20000 falls inside the second tone, which starts at about sample 16538.
        assertTrue(buffer[20000] != 0f)
    }

    @Test
    fun playbacksStartAgainAfterAStopAndAreReleasedAtTheEnd() {
        Host.prepare()
        val created = ArrayList<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> created.add(player) }
        val playback = AudioPlayback("/sdcard/tone.mp3")
        playback.playAudio()
        playback.stopAudio()
        playback.playAudio()
        // single() checks that play, stop, play made only one MediaPlayer, and that this player is
        // playing again.
        assertTrue(created.single().isPlaying)

        val signature = SonicSignaturePlayer(ArrayAudioPlayback(), RWSManager(REG(1)), RWSAudio(RWSFrequences()))
        signature.Init(SonicSignature(), RuntimeEnvironment.getApplication())
        assertTrue(signature.mediaPlayers.all { it.isPlaying })
        signature.Dispose()
        // Robolectric's shadow reports END once a MediaPlayer has been released.
        assertTrue(signature.mediaPlayers.all { shadowOf(it).state == ShadowMediaPlayer.State.END })
    }

    @Test
    fun regItemCountsTheOnesOfEachEntryAndAveragesTheLastThreeRuns() {
        // The counts are 0 set bits, 17 ones in 0x1FFFF, 32 in -1 and the lone sign bit of
        // Int.MIN_VALUE.
        assertEquals(listOf(0, 17, 32, 1), listOf(0, 0x1FFFF, -1, Int.MIN_VALUE).map { REG_MatrixItem("x").SparseBitcount(it) })
        // Entry e of a run draws 32 ints of 16 + e ones, 512 + 32e of its 1024 bits; the run that
        // is thrown away draws ints with every bit set
        fun generator(throwAway: Boolean) = object : RandomCSharp() {
            var draws = 0
            override fun nextInt(): Int {
                // n / 32 % 10 gives entry e for draws 32e to 32e + 31 and starts the ten entries
                // over every 320 draws.
                val n = draws++
                return if (throwAway && n < 320) -1 else (1 shl (16 + n / 32 % 10)) - 1
            }
        }
        val single = REG_MatrixItem("x")
        // There are 10 entries of 1024 bits each, so 32 draws of 32 bits fill each entry.
        single.RegProcess(generator(false), 10, 1024, false)
        // 32 draws × (16 + e) ones = 512 + 32e.
        assertArrayEquals(IntArray(10) { 512 + 32 * it }, single.NumOnesSet)
        // Each entry sits 32e above 512, and 32e / 1024 is 3.125e percent.
        assertArrayEquals(FloatArray(10) { 3.125f * it }, single.DeviationSet, 1e-4f)
        // The mean of 3.125 × (0..9) is 3.125 × 4.5 = 14.0625.
        assertEquals(14.0625f, single.MeanDeviation, 1e-4f)
        // The squared distances (32e)² add up to 1024 × 285 = 291840, and a tenth of that is
        // 29184.
        assertEquals(29184, single.MeanDeviationSqr)

        val averaged = REG_MatrixItem("x")
        averaged.RegProcess(generator(true), 10, 1024, true)
        // After the first 320 all-ones draws, the generator repeats the single run's pattern, so
        // every later run matches it and the averages come out the same.
        assertEquals(14.0625f, averaged.MeanDeviation, 1e-4f)
        assertEquals(29184, averaged.MeanDeviationSqr)
    }
}
