/*
 * Builds a single-item JourneyModel whose one entry pairs the first name in the string array with
 * rebootEaseFreqs and rebootEaseDuration. getInstance hands the duration list to
 * Utils.getTotalDuration for the total.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class BrainStimulationJourney {
    /**
     * title becomes null when the context is missing, but description and items still use !!, so
     * construction throws in that case anyway.
     */
    private var title: String? = OdysseyApplication.context?.resources?.getString(R.string.brain_stimulation)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.brain_stimulation_desc)
    private var items: List<String> = OdysseyApplication.context?.resources?.getStringArray(R.array.brain_stimulation_arr)!!.toList()

    var rebootEaseFreqs = arrayListOf(3345.60, 5265.0, 5675.0, 5482.0, 2720.0, 5490.50, 8672.50, 4651.40, 7384.34, 7873.00
        , 8370.5, 2384.76, 9582.67, 5264.52, 7357.40, 6564.80, 8672.49)

    /**
     * Holds the same list object as rebootEaseFreqs, so elements changed through that public
     * property before getInstance show up here.
     */
    private var itemFrequencies: ArrayList<ArrayList<Double>> =
        arrayListOf(rebootEaseFreqs)

    private var rebootEaseDuration: Long = 1020000
    private var duration: ArrayList<Long> = arrayListOf(rebootEaseDuration)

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
