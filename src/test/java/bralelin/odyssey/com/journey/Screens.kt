package bralelin.odyssey.com.journey

import android.content.Intent
import android.media.AudioFormat
import android.media.AudioTrack
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bralelin.odyssey.com.Host
import bralelin.odyssey.com.R
import bralelin.odyssey.com.journey.activity.JourneyActivity
import bralelin.odyssey.com.journey.adapters.JourneyItemsAdapter
import bralelin.odyssey.com.journey.adapters.JourneyListAdapter

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack

/** The journeys screen as VoiceAnalysisActivity opens it, with its rows found by title. */
class Journeys {
    val activity: JourneyActivity = Robolectric.buildActivity(JourneyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), JourneyActivity::class.java)).setup().get()
    val list: RecyclerView = activity.findViewById(R.id.rvJourneys)

    fun row(title: String): JourneyListAdapter.ViewHolder {
        val position = activity.journeyModel!!.listJournies.indexOfFirst { it.title == title }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        Host.idle()
        return list.findViewHolderForAdapterPosition(position) as JourneyListAdapter.ViewHolder
    }

    fun items(journey: String): List<JourneyItemsAdapter.ViewHolder> {
        val sounds = row(journey).rvJourneySounds!!
        return (0 until sounds.childCount).map { sounds.getChildViewHolder(sounds.getChildAt(it)) as JourneyItemsAdapter.ViewHolder }
    }

    fun expand(journey: String) {
        row(journey).btExplore!!.performClick()
        Host.idle()
    }

    /** Expands the journey if needed and taps each named item. */
    fun tick(journey: String, vararg items: String) {
        if (activity.journeyModel!!.listJournies.first { it.title == journey }.isExplored != true) expand(journey)
        for (item in items) {
            items(journey).first { it.tvTitle!!.text == item }.llInnerItem!!.performClick()
            Host.idle()
        }
    }
}

/** The tones written to AudioTrack, one per track in the order they started. */
class Tones : ShadowAudioTrack.OnAudioDataWrittenListener {
    // per track: samples, sign changes, last sign
    private val tracks = LinkedHashMap<AudioTrack, IntArray>()
    private var next = 0

    @Synchronized
    override fun onAudioDataWritten(track: AudioTrack, data: ByteArray, format: AudioFormat) {
        val counts = tracks.getOrPut(track) { intArrayOf(0, 0, 1) }
        for (i in 0 until data.size / 2) {
            val sign = if ((data[2 * i + 1].toInt() shl 8) or (data[2 * i].toInt() and 0xff) < 0) -1 else 1
            if (sign != counts[2]) counts[1]++
            counts[2] = sign
            counts[0]++
        }
    }

    @Synchronized
    fun count() = tracks.size

    @Synchronized
    fun seconds(index: Int) = tracks.values.elementAt(index)[0] / 44100.0

    @Synchronized
    fun hertz(index: Int) = tracks.values.elementAt(index).let { it[1] / 2.0 / (it[0] / 44100.0) }

    /** Waits, without running the main looper, until tone [index] has [least] seconds written. */
    fun await(index: Int, least: Int = 1) {
        val end = System.currentTimeMillis() + 10000
        while (count() <= index || seconds(index) < least) {
            if (System.currentTimeMillis() > end) throw AssertionError("no tone $index")
            Thread.sleep(10)
        }
    }

    /** Lets the next tone start, checks its pitch, then lets the clock run as long as it was written. */
    fun expect(vararg hertzAndSeconds: Pair<Double, Int>) {
        for ((hertz, seconds) in hertzAndSeconds) {
            val index = next++
            Host.idle()
            await(index, seconds)
            assertEquals(hertz, hertz(index), 1.0)
            Host.idle(seconds * 1000L)
        }
    }
}
