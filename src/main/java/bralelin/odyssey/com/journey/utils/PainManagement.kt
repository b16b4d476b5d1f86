package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * Its frequency lists and durations are the four phases of BrainPainJourney, the journey beside
 * it named for pain. They are private there, so they are read from the items it builds.
 */
class PainManagement {
    private var title: String = OdysseyApplication.context!!.resources.getString(R.string.pain_management)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.pain_management_desc)
    /**
     * Entry i of pain_management_arr names phase i.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources.getStringArray(R.array.pain_management_arr)!!.toList() as ArrayList<String>

    private var brainPainItems = BrainPainJourney().getInstance().listItems!!

    private var itemFrequencies: ArrayList<ArrayList<Double>> = ArrayList(brainPainItems.map { it.listFrequencies!! })

    private var duration: ArrayList<Long> = ArrayList(brainPainItems.map { it.duration!! })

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
