/*
 * Builds a single-phase JourneyModel whose one phase plays a long list of frequencies. The init
 * block loads the title, description and phase names from OdysseyApplication's context and stores
 * one frequency list and one length. getInstance pairs each name index with those lists.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class ImmuneStimulationJourney {
    private var title: String
    private var description: String
    private var items: List<String>
    var phase1Freqs: ArrayList<Double>
    private var itemFrequencies: ArrayList<ArrayList<Double>>
    /**
     * There is only one length, so the string array must have at most one entry or getInstance
     * fails.
     */
    private var phase1Duration: Long
    private var duration: ArrayList<Long>

    init {
        title = OdysseyApplication.context!!.resources!!.getString(R.string.immune_stimulation)
        description = OdysseyApplication.context!!.resources!!.getString(R.string.immune_stimulation_desc)
        // If the context or resources are null, the safe calls produce null, and !! then throws a
        // NullPointerException.
        items = OdysseyApplication.context?.resources?.getStringArray(R.array.immune_stimulation_arr)!!.toList()
        // The values keep their listed order and include repeats, such as 2050.0, 1520.0, 728.0,
        // 528.0 and 432.0.
        phase1Freqs =
            arrayListOf(
                625.0, 615.0, 497.8706, 342.0371, 341.6886, 1545.094, 1000.632, 2050.0, 2016.0, 1520.0, 1455.0, 943.0, 920.0, 885.0, 884.0, 880.0, 842.0, 797.0, 795.0, 790.0, 785.0, 732.0, 727.0, 699.0, 690.0, 688.0, 673.0, 664.0, 673.0, 660.0, 644.0, 630.0, 620.0, 610.0, 605.0, 597.0, 960.5162, 728.0, 528.0, 432.0, 2050.0, 1520.0, 615.0, 2016.0, 625.0, 920.0, 534.0, 533.0, 525.0, 510.0, 505.0, 495.0, 485.0, 490.0, 500.0, 484.0, 432.0, 345.0, 338.0, 306.0, 254.0, 230.0, 3.0, 2.0, 728.0, 528.0, 432.0
            )
        itemFrequencies = arrayListOf(
            phase1Freqs
        )
        phase1Duration = 3959000L
        duration = arrayListOf(
            phase1Duration
        )
    }

    /**
     * With a single phase, the total passed to getTotalDuration comes from the one-entry list
     * [3959000].
     */
    fun getInstance(id: Int = 0): JourneyModel{
        val itemList = ArrayList<JourneyModel.ItemModel>()
        for(i in items.indices) {
            itemList.add(
                JourneyModel.ItemModel(
                    i,
                    items[i],
                    itemFrequencies[i],
                    duration[i]
                )
            )
        }

        return JourneyModel(
            title,
            description,
            Utils.getTotalDuration(duration),
            itemList,
            id
        )
    }
}
