package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * Its frequency lists are those of BalanceNutritionJourney whose names fit a cleanse of the body's
 * inner terrain: normal flora, antiseptic, chlorella/algae/spirulina and antioxidants, each for
 * that journey's five minutes an item.
 */
class InnerTerrainCleanseJourney {
    private var title: String = OdysseyApplication.context!!.resources.getString(R.string.inner_terrain_cleanse)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.inner_terrain_cleanse_desc)
    /**
     * Entry i of inner_terrain_cleanse_arr names the list at position i of itemFrequencies.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources.getStringArray(R.array.inner_terrain_cleanse_arr)!!.toList() as ArrayList<String>

    private var nutrition = BalanceNutritionJourney()

    private var itemFrequencies: ArrayList<ArrayList<Double>> = arrayListOf(nutrition.normalFloraAcidophillusFreqs,
        nutrition.antisepticFreqs, nutrition.chlorellaAlgaeSpirulinaFreqs, nutrition.antioxidantsFreqs)

    private var duration: ArrayList<Long> = ArrayList(itemFrequencies.map { nutrition.freqDuration })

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
