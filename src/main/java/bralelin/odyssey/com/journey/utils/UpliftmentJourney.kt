/*
 * Builds a seven-phase upliftment journey model from string resources and fixed tables of
 * frequencies and durations. The title, description and item names are read once at construction.
 * getInstance pairs each item name with the frequency list and duration at the same index.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class UpliftmentJourney {
    private var title = OdysseyApplication.context!!.resources!!.getString(R.string.upliftment)
    private var description = OdysseyApplication.context!!.resources!!.getString(R.string.upliftment_desc)
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources!!.getStringArray(R.array.upliftment_arr)!!.toList() as ArrayList<String>

    var phase1Freqs = arrayListOf(16.0,28.5,54.0,432.0,787.0,1000.0,16.0,16.1,6.1127,6.12,6.2,7.83,10.2,396.0,417.0,528.0,639.0,741.0,852.0,432.0)
    var phase2Freqs = arrayListOf(432.0,528.0,728.0,729.0)
    var phase3Freqs = arrayListOf(1.1,7.83,3.5,73.0,800.0,35.0,787.0,1839.397,1000.0,10.0,1168.385)
    var phase4Freqs = arrayListOf(432.0,528.0,728.0,729.0)
    var phase5Freqs = arrayListOf(1.1,7.83,3.5,73.0,800.0,35.0,787.0,1839.397,1000.0,10.0,1168.385)
    var phase6Freqs = arrayListOf(432.0,528.0,728.0,729.0)
    var phase7Freqs = arrayListOf(432.0)
    /**
     * Holds references to the phase lists as they were at construction, so reassigning a
     * phaseNFreqs property later leaves this list unchanged, while mutating one of those lists
     * shows through here.
     */
    private var itemFrequencies = arrayListOf<ArrayList<Double>>(phase1Freqs,phase2Freqs,phase3Freqs,phase4Freqs,phase5Freqs,phase6Freqs,phase7Freqs)
    // phase durations in milliseconds
    val phase1Duration = 8*60*1000L
    val phase2Duration = 172000L
    val phase3Duration = 407000L
    /**
     * Phases 4 to 6 reuse earlier durations, giving 172000, 407000 and 172000 ms against 480000 ms
     * for phase 1.
     */
    val phase4Duration = phase2Duration
    val phase5Duration = phase3Duration
    val phase6Duration = phase4Duration
    val phase7Duration = 170000L
    private var duration: ArrayList<Long> = arrayListOf(phase1Duration,phase2Duration,phase3Duration,phase4Duration,phase5Duration,phase6Duration,phase7Duration)

    fun getInstance(id:Int = 0): JourneyModel {
        val itemModels: ArrayList<JourneyModel.ItemModel> = ArrayList()
        // Index i must exist in itemFrequencies and duration, so the resource array can hold at
        // most seven entries, and fewer entries leave the later phases out.
        for (i in 0 until items.size) {
            itemModels.add(JourneyModel.ItemModel(i, items[i], itemFrequencies[i], duration[i]))
        }
        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemModels,id)
    }
}
