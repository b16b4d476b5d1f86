package bralelin.odyssey.com.journey

import bralelin.odyssey.com.Host
import bralelin.odyssey.com.journey.callback.PlayerManagerCallBack
import bralelin.odyssey.com.journey.manager.PlayerManager.Companion.PLAYER_MANAGER
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG_MatrixItem
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.RandomCSharp
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.RWSManager
import bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature.SonicSignatureManager

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val tones = Tones()

    @After
    fun tearDown() {
        PLAYER_MANAGER.stopTask()
        ShadowAudioTrack.removeAudioDataListener(tones)
    }

    @Test
    fun playerManagerSplitsEachItemOverItsFrequenciesThenMovesOn() {
        Host.prepare()
        ShadowAudioTrack.addAudioDataListener(tones)
        val items = arrayListOf(JourneyModel.ItemModel(7, "a", arrayListOf(300.0, 600.0, 900.0), 6000),
            JourneyModel.ItemModel(9, "b", arrayListOf(1200.0), 3000))
        var stops = 0
        PLAYER_MANAGER.startManager(RuntimeEnvironment.getApplication(), 4, JourneyModel("j", "", 9000, items), items, 9000,
            object : PlayerManagerCallBack {
                override fun onTickCalled() {}
                override fun onStopPlayer() { stops++ }
            })
        tones.expect(300.0 to 2, 600.0 to 2)
        assertEquals(listOf(2.0, 2.0), listOf(tones.seconds(0), tones.seconds(1)))
        assertEquals(7, PLAYER_MANAGER.getJourneyItemId())
        tones.expect(900.0 to 2, 1200.0 to 2)
        tones.await(3, 3)
        assertEquals(3.0, tones.seconds(3), 0.0)
        assertEquals(listOf(7), PLAYER_MANAGER.listOfItemsPlayed)
        assertEquals(9, PLAYER_MANAGER.getJourneyItemId())
        assertEquals(0, stops)
        Host.idle(1000)
        assertEquals(1, stops)
        assertEquals(-1, PLAYER_MANAGER.journeyIndex)
        Host.idle(5000)
        assertEquals(4, tones.count())
    }

    @Test
    fun sonicSignatureSetsATbBitWhenTheLowestDeviationIsOne() {
        // The lowest MeanDeviationSqr is 1 in the first, third, fourth and last of the ten rounds;
        // the item with it comes last in the list, so only the sort can put it first
        val ones = listOf(true, false, true, true, false, false, false, false, false, true)
        var round = 0
        val reg = object : REG(1) {
            override fun ProcessList(itemList: ArrayList<REG_MatrixItem>, setSize: Int, numIterations: Int, process: Boolean) {
                val bit = itemList.map { it.value } == listOf("0", "1")
                val lowest = if (bit && ones[round++]) 1 else 2
                itemList.forEachIndexed { i, item -> item.MeanDeviationSqr = if (i == itemList.size - 1) lowest else 300 + i }
            }
        }
        val signature = SonicSignatureManager(reg, RWSManager(reg)).CreateSonicSignature(REG_MatrixItem("Phase 1"))
        assertEquals(10, round)
        assertEquals(0b1011000001, signature.TB)
    }

    @Test
    fun regItemCountsTheOnesOfEachEntryAndAveragesTheLastThreeRuns() {
        assertEquals(listOf(0, 17, 32, 1), listOf(0, 0x1FFFF, -1, Int.MIN_VALUE).map { REG_MatrixItem("x").SparseBitcount(it) })
        // Entry e of a run draws 32 ints of 16 + e ones, 512 + 32e of its 1024 bits; the run that
        // is thrown away draws ints with every bit set
        fun generator(throwAway: Boolean) = object : RandomCSharp() {
            var draws = 0
            override fun nextInt(): Int {
                val n = draws++
                return if (throwAway && n < 320) -1 else (1 shl (16 + n / 32 % 10)) - 1
            }
        }
        val single = REG_MatrixItem("x")
        single.RegProcess(generator(false), 10, 1024, false)
        assertArrayEquals(IntArray(10) { 512 + 32 * it }, single.NumOnesSet)
        assertArrayEquals(FloatArray(10) { 3.125f * it }, single.DeviationSet, 1e-4f)
        assertEquals(14.0625f, single.MeanDeviation, 1e-4f)
        assertEquals(29184, single.MeanDeviationSqr)

        val averaged = REG_MatrixItem("x")
        averaged.RegProcess(generator(true), 10, 1024, true)
        assertEquals(14.0625f, averaged.MeanDeviation, 1e-4f)
        assertEquals(29184, averaged.MeanDeviationSqr)
    }
}
