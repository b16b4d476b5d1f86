/*
 * Builds a two-phase journey by loading its title, description and item labels from app resources
 * through OdysseyApplication.context, fixing a frequency list for each phase, and turning each
 * list's size into a phase length. getInstance then pairs labels, frequency lists and durations by
 * index and wraps them in a JourneyModel. All values are set once in init, so construction throws
 * if the context is null.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class LoveMyHormonesLowerJourney {
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var items: ArrayList<String>
    private lateinit var phase1Freqs: ArrayList<Double>
    private lateinit var phase2Freqs: ArrayList<Double>

    private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>

    val phase1Duration: Long
    val phase2Duration: Long

    private lateinit var duration: ArrayList<Long>

    init {
        title = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_lower)
        description = OdysseyApplication.context!!.resources!!.getString(R.string.love_my_hormones_lower_desc)

        items = OdysseyApplication.context!!.resources!!.getStringArray(R.array.love_my_hormones_lower_arr)!!
            .toList() as ArrayList<String>

        phase1Freqs =
            arrayListOf(
                3.07,
                3.4,
                5.5,
                10.0,
                335.0,
                536.0,
                622.0,
                712.0,
                827.7287,
                1537.0,
                1565.0,
                7.83
            )
        phase2Freqs = arrayListOf(728.0, 528.0, 432.0)

        // Order matters: position i here and in duration belongs to label i.
        itemFrequencies = arrayListOf(phase1Freqs, phase2Freqs)

        // 26 s per frequency, in milliseconds: 12 × 26 = 312 is an Int, widened to Long at the
        // final multiplication, giving 312000 ms.
        phase1Duration = phase1Freqs.size * 26 * 1000.toLong()
        // 36 s per frequency: 3 × 36 × 1000 = 108000 ms.
        phase2Duration = phase2Freqs.size * 36 * 1000.toLong()

        duration = arrayListOf(phase1Duration, phase2Duration)
    }

    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = java.util.ArrayList<JourneyModel.ItemModel>()
        // The label array sets the item count, so it must have no more than two entries, or
        // itemFrequencies[index] throws.
        items.forEachIndexed { index, item ->
            journeyItems.add(JourneyModel.ItemModel(index, item, itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), journeyItems, id)
    }
}
