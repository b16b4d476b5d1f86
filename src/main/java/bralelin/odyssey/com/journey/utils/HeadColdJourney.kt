/*
 * Builds a head-cold JourneyModel from localized strings plus fixed frequency lists and per-item
 * durations. Construction reads the title, description and item names through the application
 * context, so that context must be set first. getInstance then pairs items, itemFrequencies and
 * duration by index, so these three lists must stay aligned position for position.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class HeadColdJourney {
    private var title: String
    private var description: String
    private var items: ArrayList<String>
    private var duration: ArrayList<Long>

    /**
     * Each call builds a new model, and id, which defaults to 0, is passed straight through.
     */
    fun getInstance(id: Int = 0): JourneyModel {
        val itemModels = ArrayList<JourneyModel.ItemModel>().apply {
            // The string array's length drives the loop, so it may hold at most six names or
            // itemFrequencies[i] and duration[i] throw; any lists beyond its length are skipped.
            for (i in 0 until items.size) {
                add(JourneyModel.ItemModel(i, items[i], itemFrequencies[i], duration[i]))
            }
        }
        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemModels, id)
    }

    /**
     * Durations are in milliseconds: 18 * 60 * 1000 = 1,080,000 ms, or 18 minutes.
     */
    val commonColdsDuration: Long = 18 * 60 * 1000
    val immuneDuration: Long =      5 * 60 * 1000
    val mucousDuration: Long =      2 * 60 * 1000
    val antisepticDuration: Long =  3 * 60 * 1000
    val earDuration: Long =         mucousDuration
    val sinusesDuration: Long =     immuneDuration

    var commonColdFreqs: ArrayList<Double> = arrayListOf(8.0, 10.0, 20.0, 250.0, 465.0, 8210.0, 8700.0, 7760.0, 7344.0,
        4412.0, 3176.0, 2489.0, 1550.0, 802.0, 959.0, 962.0, 153.0, 343.0, 500.0, 512.0, 541.0, 862.0, 1000.0, 1192.0,
        3012.0, 3423.0, 5843.75, 5796.88, 5218.75, 8875.0, 6984.0, 6986.0, 440.0, 512.0, 683.0, 725.0, 875.0, 885.0,
        2050.0, 2720.0, 7760.0, 7766.0, 776.0, 766.0, 712.0, 611.0, 688.0, 683.0, 665.0, 660.0, 444.0, 959.0, 962.0,
        6988.0, 6990.0, 6992.0, 7000.0, 7002.0, 7004.0, 7006.0, 7008.0, 7010.0, 7012.0, 7014.0, 7016.0, 10223.0)
    var immuneFreqs: ArrayList<Double> = arrayListOf(10000.0, 5000.0, 3448.0, 2929.0, 2855.0, 2791.0, 2720.0, 2180.0,
        2008.0, 1488.0, 665.0, 432.0, 304.0, 120.0)
    var mucousFreqs: ArrayList<Double> = arrayListOf(727.0, 787.0, 800.0, 880.0, 380.0)
    var antisepticFreqs: ArrayList<Double> = arrayListOf(728.0, 784.0, 880.0, 464.0)
    var earFreqs: ArrayList<Double> = arrayListOf(316.0, 452.0, 340.0, 875.0, 876.0, 877.0, 878.0,
        879.0, 890.0, 891.0, 892.0, 893.0, 894.0, 895.0)
    var sinusesFreqs: ArrayList<Double> = arrayListOf(427.0, 456.0, 414.0, 610.0, 614.0, 618.0, 1234.0, 952.0, 320.0,
        682.0, 160.0, 741.0, 5500.0)

    /**
     * This must stay below the frequency list declarations, because initializers run top to bottom
     * and an earlier position would capture null references.
     */
    private var itemFrequencies: ArrayList<ArrayList<Double>> = arrayListOf(commonColdFreqs, immuneFreqs,
        mucousFreqs, antisepticFreqs, earFreqs, sinusesFreqs)

    // Runs after the property initializers above, so the durations are already set
    init {
        title = OdysseyApplication.context!!.resources.getString(R.string.head_cold)
        description = OdysseyApplication.context!!.resources.getString(R.string.head_cold_desc)
        items = OdysseyApplication.context!!.resources.getStringArray(R.array.head_cold_arr)!!.toList() as ArrayList<String>
        // The order matches itemFrequencies, so index 4 pairs earFreqs with earDuration.
        duration = arrayListOf(commonColdsDuration, immuneDuration, mucousDuration, antisepticDuration, earDuration, sinusesDuration)
    }
}
