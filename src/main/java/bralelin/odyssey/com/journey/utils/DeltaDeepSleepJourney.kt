/*
 * Builds the delta deep sleep journey as a JourneyModel. The title, description and phase names
 * are read from app resources, while the ten frequency lists and ten durations are fixed in this
 * class. getInstance pairs the phase name, frequency list and duration that share an index into
 * one item each, and passes the whole duration list to Utils.getTotalDuration for the journey
 * total.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class DeltaDeepSleepJourney {

    /**
     * Every resource read happens at construction and dereferences OdysseyApplication.context with
     * !!, so that context must be set before this class is instantiated.
     */
    private var title: String = OdysseyApplication.context!!.resources!!.getString(R.string.delta_deep_sleep)
    private var description: String = OdysseyApplication.context!!.resources!!.getString(R.string.delta_deep_sleep_desc)

    private var items: ArrayList<String> = OdysseyApplication.context!!.resources!!.getStringArray(R.array.delta_deep_sleep_arr)!!.toList() as ArrayList<String>

    var phase1Freqs = arrayListOf(3.5, 1725.0, 645.0, 1342.0, 1335.0)
    var phase2Freqs = arrayListOf(432.0)
    var phase3Freqs = arrayListOf(321.9, 492.8, 319.88, 317.83, 352.0, 281.0, 220.0, 176.0, 164.3, 117.3, 110.0, 315.8,
            295.8, 324.0, 418.3)
    var phase4Freqs = arrayListOf(3.4)
    var phase5Freqs = arrayListOf(528.0)
    var phase6Freqs = arrayListOf(432.0)
    var phase7Freqs = arrayListOf(3.5, 1725.0, 645.0, 1342.0, 1335.0)
    var phase8Freqs = arrayListOf(321.9, 492.8, 319.88, 317.83, 352.0, 281.0, 220.0, 176.0, 164.3, 117.3, 110.0, 315.8,
            295.8, 324.0, 418.3)
    var phase9Freqs = arrayListOf(3.4)
    var phase10Freqs = arrayListOf(528.0)

    /**
     * Position i here must match position i of the resource name array. The list holds the same
     * list objects as the public phase vars, so changing their contents changes it, but
     * reassigning a phase var after construction does not.
     */
    private var itemFrequencies = arrayListOf(phase1Freqs, phase2Freqs, phase3Freqs, phase4Freqs, phase5Freqs,
            phase6Freqs, phase7Freqs, phase8Freqs, phase9Freqs, phase10Freqs)


    val phase1Duration: Long = 150000

    val phase2Duration: Long = 70000

    val phase3Duration: Long = 135000

    /**
     * Initializers run top to bottom, so this chain resolves: phases 4, 6 and 9 all equal phase 1
     * at 150000, and phases 7 and 8 copy phases 2 and 3.
     */
    val phase4Duration: Long = phase1Duration

    val phase5Duration: Long = 108000

    val phase6Duration: Long = phase4Duration

    val phase7Duration: Long = phase2Duration

    val phase8Duration: Long = phase3Duration

    val phase9Duration: Long = phase6Duration

    val phase10Duration: Long = 82000

    /**
     * The first entry uses phase9Duration, which resolves through phase6 and phase4 to 150000, the
     * same value as phase1Duration.
     */
    private var duration = arrayListOf(phase9Duration, phase2Duration, phase3Duration, phase4Duration, phase5Duration,
            phase6Duration, phase7Duration, phase8Duration, phase9Duration, phase10Duration)

    fun getInstance(id: Int = 0): JourneyModel {
        var itemList: ArrayList<JourneyModel.ItemModel> = ArrayList()
        // The loop is driven by the resource array's length, so that array may have at most ten
        // entries or the lookups below go out of range.
        for (index in 0..(items.size - 1)) {
            itemList.add(JourneyModel.ItemModel(index, items[index], itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemList, id)
    }

}
