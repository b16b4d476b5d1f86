/*
 * Builds the balance-nutrition journey from string resources and fixed lists of Double
 * frequencies. At construction the title, description and item names are read through
 * OdysseyApplication.context, so that context must already be set or the !! throws. getInstance
 * pairs item name i with frequency list i and duration i, and asks Utils.getTotalDuration for the
 * journey's total. Kotlin runs property initializers top to bottom, so the frequency lists,
 * itemFrequencies, freqDuration and duration must stay in that order.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

import java.util.ArrayList

class BalanceNutritionJourney {
    private var title: String = OdysseyApplication.context!!.resources.getString(R.string.balance_nutrition)
    private var description: String = OdysseyApplication.context!!.resources.getString(R.string.balance_nutrition_desc)
    /**
     * Item names are matched to itemFrequencies by index. This array must not have more entries
     * than itemFrequencies (17) or getInstance throws IndexOutOfBoundsException. Extra frequency
     * lists beyond the names get no item.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources.getStringArray(R.array.balance_nutrition_arr)!!.toList() as ArrayList<String>

    /**
     * getInstance hands these list objects to the items without copying them, so editing an item's
     * listFrequencies also changes this instance's list. Every JourneyModel built from the same
     * instance shares those lists.
     */
    var nutritionPrimerFreqs = arrayListOf(7.83, 9.5, 10.0, 15.9, 16.0, 147.0, 258.0, 369.0, 13.0, 7.83, 15.66, 31.12, 33.0,
            432.0, 444.0, 528.0, 532.0, 729.0, 555.0, 5599.0, 699.0, 3.0, 999.0
    )

    var aminoAcidsFreqs = arrayListOf(104.0, 16.0, 808.0, 19.5, 22.5, 237.0, 427.0, 24.0, 528.0, 627.0, 92.5, 310.25, 450.0, 517.5, 687.62, 712.23, 993.41)

    var antioxidantsFreqs = arrayListOf(103.15, 131.19, 574.0, 175.16, 436.42, 160.0, 272.0)

    var antisepticFreqs = arrayListOf(14.0, 444.0, 1865.0, 523.0, 450.0, 555.0, 727.5, 760.0, 786.0, 804.0, 1360.0, 2720.0, 3176.0,
            5000.0, 10000.0, 728.0, 784.0, 880.0, 464.0
    )

    var chlorellaAlgaeSpirulinaFreqs = arrayListOf(976.4, 9887.0, 1902.0, 317.0, 634.56, 256.0)

    var colorFreqs = arrayListOf(
            491.32,
            506.91,
            511.13,
            527.35,
            548.62,
            566.03,
            588.86,
            612.61,
            632.05,
            657.54,
            678.41,
            684.06,
            705.77,
            734.23,
            757.53,
            788.08,
            819.87,
            845.89
    )

    var enzymesFreqs = arrayListOf(66.5, 56.0, 57.0, 58.0, 59.0, 60.0, 61.0, 62.0, 64.0, 66.5, 68.0, 72.0, 89.0)

    var fattyAcidsFreqs = arrayListOf(534.25, 682.45, 751.87, 269.71, 682.45, 751.87)

    var hormoneCatalystsFreqs =
            arrayListOf(537.0, 35.0, 763.0, 160.0, 660.0, 690.0, 725.5, 20.0, 535.0, 1570.0, 10000.0, 8000.0, 751.0, 654.0, 1335.0,
                    34.0, 337.0, 20.0, 537.0, 73.6, 90.5, 76.8
            )

    var hydrationElectrolytes = arrayListOf(64.8, 22.5, 16.0, 54.0, 24.0, 114.0, 10.0, 120.0, 86.0, 92.0, 64.0, 40.0, 20.0, 204.0, 184.0, 64.0, 768.0, 1248.0, 10000.0)

    var mineralsSweepFreqs =
            arrayListOf(416.0, 304.0, 464.0, 480.0, 272.0, 6.1, 20.0,
                    10000.0, 440.0,
                    53.0, 20.007, 425.89, 459.12,
                    216.0, 29.0, 26.505, 564.21, 608.23,
                    216.0, 29.0, 28.394, 604.42, 651.58,
                    192.0, 26.0,
                    480.0,
                    68.78, 74.14,
                    206.0, 368.0, 184.0, 25.0,
                    24.664, 525.01, 565.99,
                    64.0, 12.0, 6.1195, 130.27, 140.43,
                    768.0, 42.0, 6.514, 138.66, 149.48,
                    768.0, 42.0, 480.0, 141.6, 152.65,
                    1280.0, 50.0, 37.272, 793.41, 855.31,
                    204.0, 28.0, 8.936, 190.22, 205.06,
                    204.0, 27.0, 23.614, 502.67, 541.89,
                    801.0, 474.0, 296.0, 103.15, 131.19, 574.0
            )

    var neurotransmittersFreqs = arrayListOf(147.18, 92.5, 450.0, 517.5, 712.23, 993.41, 67.25, 132.5, 237.5, 421.22, 515.7)

    var normalFloraAcidophillusFreqs = arrayListOf(
            349.0,
            350.0,
            351.65,
            352.0,
            353.0,
            354.0,
            355.0,
            416.9,
            421.9,
            419.0,
            2008.0,
            1550.0,
            880.0,
            712.0,
            676.0, 8687.54
    )

    var vitaminsFreqs = arrayListOf(525.0,
            24.0, 574.0, 603.0, 775.0, 426.9, 22.5, 57.5, 603.0,
            57.5, 650.0, 45.0, 97.5, 324.37, 410.25, 566.41, 709.83,
            930.12, 47.5, 222.53, 452.59, 517.5, 683.0, 712.0, 993.41)

    var electrosmogCAFreqs = arrayListOf(852.0, 586.0, 92.0, 4933.0, 20.0, 8.0, 474.0, 103.15, 131.0, 368.0, 4933.0, 4116.0, 8.0)

    var electricalSensitivitySyndromeFreqs =
            arrayListOf(103.15, 131.0, 574.0, 368.0, 528.0, 37.0, 657.0, 586.0, 160.0,
                    92.0, 312.0, 192.0, 120.0, 657.0, 657.0, 240.0, 240.0, 240.0, 216.0, 216.0, 204.0,
                    192.0, 192.0, 114.0, 108.0, 102.0, 102.0, 102.0, 92.0, 86.0, 76.0, 68.0, 64.0, 54.0,
                    54.0, 54.0, 51.0, 48.0, 40.0, 40.0, 40.0, 36.0, 36.0, 36.0, 34.0, 27.0)

    var chemicalSensitivitySyndromeFreqs = arrayListOf(440.0, 312.0, 192.0, 120.0, 474.0, 320.0, 512.0, 768.0, 1248.0, 1472.0, 1728.0, 4432.0, 727.0)

    /**
     * The position of each list here sets which item name it belongs to. Reordering this list and
     * the resource array separately would pair names with the wrong frequencies. It must come
     * after the lists it holds, because a list declared later would still be null when this line
     * runs.
     */
    private var itemFrequencies = arrayListOf(
            nutritionPrimerFreqs, aminoAcidsFreqs, antioxidantsFreqs, antisepticFreqs,
            chlorellaAlgaeSpirulinaFreqs, colorFreqs, enzymesFreqs, fattyAcidsFreqs,
            hormoneCatalystsFreqs, hydrationElectrolytes, mineralsSweepFreqs,
            neurotransmittersFreqs, normalFloraAcidophillusFreqs, vitaminsFreqs, electrosmogCAFreqs, electricalSensitivitySyndromeFreqs,
            chemicalSensitivitySyndromeFreqs
    )

    /**
     * Evaluates to 300000 in Int arithmetic and is then widened to Long.
     */
    val freqDuration: Long = 5 * 60 * 1000

    /**
     * Holds one freqDuration per frequency list, so all 17 entries are 300000.
     * Utils.getTotalDuration receives this whole list, including entries for lists that have no
     * matching item name.
     */
    private var duration = arrayListOf<Long>().apply {
        for (i in 0 until itemFrequencies.size) {
            add(freqDuration)
        }
    }

    /**
     * Each call builds a new JourneyModel and a new item list, so selection flags on one result
     * never touch another. Items get ids 0 to n-1, while the id parameter, default 0, is used only
     * for the journey.
     */
    fun getInstance(id: Int = 0): JourneyModel {
        val listItems = arrayListOf<JourneyModel.ItemModel>().apply {
            for (i in 0 until items.size) {
                add(JourneyModel.ItemModel(i, items.get(i), itemFrequencies.get(i), duration.get(i)))
            }
        }
        // The total is computed from every duration entry, not only from the entries used by
        // listItems.
        return JourneyModel(title, description, Utils.getTotalDuration(duration), listItems, id)
    }
}
