/*
 * Builds the digestive disturbances journey as a JourneyModel with a single phase. Its title,
 * description and phase name come from app resources, and its one frequency list is fixed here.
 * That phase's duration is derived from the length of the frequency list.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * địh hoá, tiêu hoá
 */
class DigestiveDisturbancesJourney {

    private var title: String = OdysseyApplication.context!!.resources!!.getString(R.string.digestive_disturbances)
    private var description: String = OdysseyApplication.context!!.resources!!.getString(R.string.digestive_disturbances_desc)

    /**
     * The ?. chain is ended by !!, so a missing context still throws here.
     */
    private var items: List<String> = OdysseyApplication.context?.resources?.getStringArray(R.array.digestive_disturbances_arr)!!.toList()

    var phase1Freqs = arrayListOf(832.0, 1518.0, 364.0, 379.0, 645.0, 654.0, 786.0, 857.0, 967.0, 342.4354, 465.0,
            840.0, 841.0, 843.0, 844.0, 845.0, 846.0, 847.0, 848.0, 849.0, 941.93, 939.3228, 946.8829, 941.9255,
            941.9258, 728.0, 528.0, 432.0)

    private var itemFrequencies = arrayListOf(phase1Freqs)


    /**
     * Must follow phase1Freqs: 28 frequencies give 68000 × 4 × 28 = 7,616,000, and adding or
     * removing a frequency changes it by 272,000.
     */
    private var phase1Duration: Long = 68000L * 4 * phase1Freqs.size

    private var duration = arrayListOf(phase1Duration)

    fun getInstance(id: Int = 0): JourneyModel {
        var itemList: ArrayList<JourneyModel.ItemModel> = ArrayList()

        // Only one frequency list and one duration exist, so the resource array must hold at most
        // one name.
        for (index in 0..(items.size - 1)) {
            itemList.add(JourneyModel.ItemModel(index, items[index], itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemList, id)
    }

}
