/*
 * Builds a JourneyModel from localized strings and fixed frequency and duration tables.
 * Construction reads the title, description and item names from the application resources.
 * getInstance then pairs each item with the frequency list and duration at the same position and
 * wraps them with the journey title.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.journey.model.JourneyModel.ItemModel

class MoldFungusJourney {
    /**
     * These initializers run on construction, so OdysseyApplication.context must already be set;
     * otherwise the !! operators throw a NullPointerException.
     */
    private var title = OdysseyApplication.context!!.resources!!.getString(R.string.mold_fungus)

    private var description = OdysseyApplication.context!!.resources!!.getString(R.string.mold_fungus_desc)

    private var items = OdysseyApplication.context!!.resources!!.getStringArray(R.array.mold_fungus_arr)!!.toList() as ArrayList<String>

    private var phase1Freqs: ArrayList<Double> = arrayListOf(728.0)
    private var phase2Freqs: ArrayList<Double> = arrayListOf(528.0)
    private var phase3Freqs: ArrayList<Double> = arrayListOf(1833.0, 1155.0, 933.0, 886.0, 880.0, 866.0, 886.9573, 745.0, 743.0, 728.0, 623.0, 594.0, 464.0, 414.0, 242.0, 222.0, 132.0, 7.82, 497.8706)
    private var phase4Freqs: ArrayList<Double> = arrayListOf(440.0)
    private var phase5Freqs: ArrayList<Double> = arrayListOf(336.0)
    private var phase6Freqs: ArrayList<Double> = arrayListOf(1537.0, 840.236, 1637.063, 1339.817)
    private var phase7Freqs: ArrayList<Double> = arrayListOf(1634.12, 1823.0, 1333.0, 1130.0, 1016.0, 565.0, 555.0, 512.0, 344.0, 337.0, 321.0, 300.0, 254.0, 158.0)
    private var phase8Freqs: ArrayList<Double> = arrayListOf(374.0)
    private var phase9Freqs: ArrayList<Double> = arrayListOf(528.0)


    /**
     * Order matters: entry i goes to item i, so phase1Freqs belongs to item 0.
     */
    private var itemFrequencies = arrayListOf(
            phase1Freqs, phase2Freqs, phase3Freqs, phase4Freqs
    )

    val phase1Duration = 90000L
    val phase2Duration = 82000L
    val phase3Duration = 418000L
    val phase4Duration = 171000L
    val phase5Duration = 46000L
    val phase6Duration = 736000L
    val phase7Duration = 224000L
    val phase8Duration = 78000L
    val phase9Duration = 135000L

    /**
     * Kept in the same order as itemFrequencies, so index i of both lists describes the same item.
     */
    private var duration = arrayListOf(
            phase1Duration, phase2Duration, phase3Duration, phase4Duration
    )

    fun getInstance(id: Int = 0): JourneyModel {

        val itemModels = mutableListOf<ItemModel>()

        // Each index also reads itemFrequencies and duration, which hold four entries each, so the
        // string array may have at most four items. For example, item 0 gets [728.0] and 90000L.
        for (i in items.indices) {

            itemModels.add(
                    ItemModel(
                            id = i,
                            title = items[i],
                            listFrequencies = itemFrequencies[i],
                            duration = duration[i]
                    )
            )
        }

        // The id argument, 0 by default, labels the whole journey, while each item's id is its
        // position.
        return JourneyModel(
                title = title,
                description = description,
                totalDuration = Utils.getTotalDuration(this.duration),
                listItems = ArrayList(itemModels),
                id = id
        )
    }


}
