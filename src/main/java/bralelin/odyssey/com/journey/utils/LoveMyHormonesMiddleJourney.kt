/*
 * Builds a three-phase journey: init loads the localized title, description and labels, sets each
 * phase's frequencies and turns the number of frequencies into per-phase durations in
 * milliseconds. getInstance then pairs each label with the same-index frequency list and duration
 * in a JourneyModel.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class LoveMyHormonesMiddleJourney {
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var items: ArrayList<String>
    private lateinit var phase1Freqs: ArrayList<Double>
    private lateinit var phase2Freqs: ArrayList<Double>
    private lateinit var phase3Freqs: ArrayList<Double>

    private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>

    val phase1Duration: Long
    val phase2Duration: Long
    val phase3Duration: Long

    private lateinit var duration: ArrayList<Long>

    init {
        title = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_middle)
        description = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_middle_desc)

        items = OdysseyApplication.context!!.resources!!.getStringArray(R.array.love_my_hormones_middle_arr)!!
            .toList() as ArrayList<String>

        phase1Freqs = arrayListOf(763.0, 20.0)
        phase2Freqs = arrayListOf(7.5)
        phase3Freqs = arrayListOf(8.1, 8.3, 8.4, 8.9, 9.2, 9.4)

        // Index order is phase order, and it must match duration and the label array.
        itemFrequencies = arrayListOf(phase1Freqs, phase2Freqs, phase3Freqs)

        // 220 s per frequency: 2 × 22 × 10 × 1000 = 440000 ms.
        phase1Duration = phase1Freqs.size * 22 * 10 * 1000.toLong()
        // A single frequency at 180 s gives 180000 ms.
        phase2Duration = phase2Freqs.size * 18 * 10 * 1000.toLong()
        // Computed in Double and truncated by toLong: 6 × 26660.0 = 159960.0, so 159960 ms, or
        // 26.66 s per frequency.
        phase3Duration = (phase3Freqs.size * 26660.0).toLong()

        duration = arrayListOf(phase1Duration, phase2Duration, phase3Duration)
    }

    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = java.util.ArrayList<JourneyModel.ItemModel>()
        // Labels beyond the third have no phase and would make the index lookups throw.
        items.forEachIndexed { index, item ->
            journeyItems.add(JourneyModel.ItemModel(index, item, itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), journeyItems, id)
    }
}
