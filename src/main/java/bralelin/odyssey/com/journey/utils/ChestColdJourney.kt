/*
 * Builds a five-item JourneyModel from string resources and fixed frequency tables. getInstance
 * walks the item names by index and pairs each one with the list and duration at the same index.
 * It then hands the duration list to Utils.getTotalDuration for the journey total. The order of
 * itemFrequencies and duration must follow the order of names in the string array.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class ChestColdJourney {
    private var title: String = OdysseyApplication.context!!.resources.getString(R.string.chest_cold)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.chest_cold_desc)
    /**
     * The string array must have at most five entries, because each index is also read from
     * itemFrequencies and duration.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources.getStringArray(R.array.chest_cold_arr)!!.toList() as ArrayList<String>

    var commonColdFreqs =
        arrayListOf(8.0, 10.0, 20.0, 250.0, 465.0, 8210.0, 8700.0, 7760.0, 7344.0, 4412.0, 3176.0, 2489.0,
            1550.0, 802.0, 959.0, 962.0, 153.0, 343.0, 500.0, 512.0, 541.0, 862.0, 1000.0,
            1192.0, 3012.0, 3423.0, 5843.75, 5796.88, 5218.75, 8875.0, 6984.0, 6986.0, 440.0, 512.0,
            683.0, 725.0, 875.0, 885.0, 2050.0, 2720.0, 7760.0, 7766.0, 776.0, 766.0, 712.0, 611.0,
            688.0, 683.0, 665.0, 660.0, 444.0, 959.0, 962.0, 6988.0, 6990.0, 6992.0, 7000.0, 7002.0,
            7004.0, 7006.0, 7008.0, 7010.0, 7012.0, 7014.0, 7016.0, 10223.0)
    var immuneFreqs =
        arrayListOf(10000.0, 5000.0, 3448.0, 2929.0, 2855.0, 2791.0, 2720.0, 2180.0, 2008.0, 1488.0, 665.0,
            432.0, 304.0, 120.0)
    var mucousFreqs = arrayListOf(727.0, 787.0, 800.0, 880.0, 380.0)
    var antisepticFreqs = arrayListOf(728.0, 784.0, 880.0, 464.0)
    var bronchialFreqs =
        arrayListOf(462.0, 852.0, 1582.0, 1234.0, 3672.0, 7344.0, 342.0, 510.0, 20.0, 333.0, 412.0, 683.0,
            1474.0, 342.0, 510.0, 4384.0, 4400.0, 4016.0, 4032.0, 4048.0, 4064.0, 4080.0, 4096.0, 4112.0,
            4128.0, 4144.0, 4160.0, 4176.0, 4192.0, 4224.0, 4256.0, 4288.0, 4320.0, 4352.0, 4384.0, 4416.0,
            342.0, 510.0, 7.28, 7.50, 12.08, 145.5, 442.0, 574.5, 797.5, 983.5)

    /**
     * Stores the public lists themselves, not copies, so changing their contents before
     * getInstance changes what the items receive.
     */
    private var itemFrequencies: ArrayList<ArrayList<Double>> =
        arrayListOf(commonColdFreqs, immuneFreqs, mucousFreqs, antisepticFreqs, bronchialFreqs)

    val commonColdsDuration: Long = 1080000
    val immuneDuration: Long = 300000
    val mucousDuration: Long = 120000
    val antisepticDuration: Long = 180000
    val bronchialDuration: Long = 420000

    /**
     * These add up to 2100000: 1080000 + 300000 + 120000 + 180000 + 420000.
     */
    private var duration: ArrayList<Long> =
        arrayListOf(commonColdsDuration, immuneDuration, mucousDuration, antisepticDuration, bronchialDuration)

    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = arrayListOf<JourneyModel.ItemModel>()
        for (index in items.indices) {
            // The first constructor argument is the zero-based index, so the first name pairs with
            // commonColdFreqs and 1080000.
            journeyItems.add(JourneyModel.ItemModel(index, items[index], itemFrequencies[index],
                duration[index]))
        }
        return JourneyModel(title, description, Utils.getTotalDuration(duration),
            journeyItems, id)
    }
}
