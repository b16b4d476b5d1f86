/*
 * Builds a one-phase wellbeing journey model whose single item plays eleven frequencies, with its
 * duration fixed at construction from the frequency count.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class WellbeingJourney {
    private var title = OdysseyApplication.context!!.resources!!.getString(R.string.wellbeing)
    private var description = OdysseyApplication.context!!.resources!!.getString(R.string.wellbeing_desc)
    private var items: List<String> = OdysseyApplication.context?.resources?.getStringArray(R.array.wellbeing_arr)!!.toList()

    var relaxAllFreqs = arrayListOf(298.7224, 1637.063, 1839.397, 2.0, 15.0, 441.0, 696.0, 1026.0, 728.0, 528.0, 432.0)
    private var itemFrequencies = arrayListOf<ArrayList<Double>>(relaxAllFreqs)

    // three minutes (in milliseconds) per frequency
    private var relaxAllDuration = relaxAllFreqs.size * 180000L
    private var duration: ArrayList<Long> = arrayListOf(relaxAllDuration)

    fun getInstance(id:Int = 0): JourneyModel {
        val itemModels: ArrayList<JourneyModel.ItemModel> = ArrayList()
        // Only one frequency list and one duration exist, so the resource array must have no more
        // than one entry.
        for (i in 0 until items.size) {
            itemModels.add(JourneyModel.ItemModel(i, items[i], itemFrequencies[i], duration[i]))
        }
        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemModels,id)
    }
}
