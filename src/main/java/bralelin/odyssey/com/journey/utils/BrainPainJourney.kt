/*
 * Builds a four-phase JourneyModel from string resources and fixed tables. getInstance pairs the
 * i-th resource name with the i-th frequency list and the i-th duration, and hands the duration
 * list to Utils.getTotalDuration for the journey total. Construction reads
 * OdysseyApplication.context with !!, so it throws if that context is still null.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class BrainPainJourney {
    private var title: String = OdysseyApplication.context!!.resources.getString(R.string.brain_pain)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.brain_pain_desc)
    /**
     * The length of this array drives getInstance, so it must not exceed the four frequency lists
     * and four durations.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources.getStringArray(R.array.brain_pain_arr)!!.toList() as ArrayList<String>

    private var phase1Freqs =
        arrayListOf(144.0, 497.8706, 1103.638, 9.6, 4.9, 73.0, 9.6, 9.39, 787.0, 7.83, 10.0, 7.27, 2.27, 4.3, 4.4, 5.4
            , 880.0, 625.0, 9.39, 20.0, 28.0, 304.0, 146.0, 5.9, 522.0, 4.6, 4.7, 520.0, 600.0, 4.5, 6.3, 1.2, 650.0, 5.8, 160.0, 120.0, 3.5, 5.2, 5.3, 31.32)

    private var phase2Freqs = arrayListOf(432.0)

    private var phase3Freqs =
        arrayListOf(144.0, 497.8706, 1103.638, 9.6, 4.9, 73.0, 9.6, 9.39, 787.0, 7.83, 10.0, 7.27, 2.27, 4.3, 4.4, 5.4
            , 880.0, 625.0, 9.39, 20.0, 28.0, 304.0, 146.0, 5.9, 522.0, 4.6, 4.7, 520.0, 600.0, 4.5, 6.3, 1.2, 650.0, 5.8, 160.0, 120.0, 3.5, 5.2, 5.3, 31.32)

    private var phase4Freqs = arrayListOf(432.0)
    private var itemFrequencies: ArrayList<ArrayList<Double>> = arrayListOf(phase1Freqs, phase2Freqs, phase3Freqs, phase4Freqs)

    val phase1Duration: Long = 640000
    val phase2Duration: Long = 32000
    val phase3Duration: Long = phase1Duration
    val phase4Duration: Long = 68000

    /**
     * phase3Duration equals phase1Duration, so this list holds 640000, 32000, 640000 and 68000,
     * which add up to 1380000. Its order must match itemFrequencies.
     */
    private var duration: ArrayList<Long> = arrayListOf(phase3Duration, phase2Duration, phase3Duration, phase4Duration)

    /**
     * id is passed through unchanged, and each call builds a fresh item list.
     */
    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = arrayListOf<JourneyModel.ItemModel>()
        for (index in items.indices) {
            journeyItems.add(JourneyModel.ItemModel(index, items[index], itemFrequencies[index],
                duration[index]))
        }
        return JourneyModel(title, description, Utils.getTotalDuration(duration),
            journeyItems, id)
    }
}
