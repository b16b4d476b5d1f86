/*
 * Builds a four-phase journey: init reads the title, description and labels from resources,
 * defines each phase's frequencies and gives each phase its own per-frequency time scaled by list
 * size. getInstance matches labels to phases by position to produce a JourneyModel with a total
 * duration from Utils.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class LoveMyHormonesUpperJourney {
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var items: ArrayList<String>
    private lateinit var phase1Freqs: ArrayList<Double>
    private lateinit var phase2Freqs: ArrayList<Double>
    private lateinit var phase3Freqs: ArrayList<Double>
    private lateinit var phase4Freqs: ArrayList<Double>

    private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>

    val phase1Duration: Long
    val phase2Duration: Long
    val phase3Duration: Long
    val phase4Duration: Long

    private lateinit var duration: ArrayList<Long>

    init {
        title = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_upper)
        description = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_upper_desc)

        items = OdysseyApplication.context!!.resources!!.getStringArray(R.array.love_my_hormones_upper_arr)!!
            .toList() as ArrayList<String>

        phase1Freqs = arrayListOf(1534.0, 1413.0, 1351.0)
        phase2Freqs = arrayListOf(20.0, 480.0)
        phase3Freqs = arrayListOf(6.9)
        phase4Freqs = arrayListOf(272.0, 5.14, 7.83, 31.32)

        // The four lists must stay in the same order as duration and the label array, since all
        // three are read by one index.
        itemFrequencies = arrayListOf(phase1Freqs, phase2Freqs, phase3Freqs, phase4Freqs)

        // 70 s per frequency: 3 × 7 × 10 × 1000 = 210000 ms.
        phase1Duration = phase1Freqs.size * 7 * 10 * 1000.toLong()
        // 150 s per frequency: 2 × 150000 = 300000 ms.
        phase2Duration = phase2Freqs.size * 15 * 10 * 1000.toLong()
        // One frequency for 122 s gives 122000 ms.
        phase3Duration = phase3Freqs.size * 122 * 1000.toLong()
        // 37 s per frequency: 4 × 37000 = 148000 ms.
        phase4Duration = phase4Freqs.size * 37 * 1000.toLong()

        duration = arrayListOf(phase1Duration, phase2Duration, phase3Duration, phase4Duration)
    }

    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = java.util.ArrayList<JourneyModel.ItemModel>()
        // A fifth label would have no phase and would throw.
        items.forEachIndexed { index, item ->
            journeyItems.add(JourneyModel.ItemModel(index, item, itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), journeyItems, id)
    }
}
