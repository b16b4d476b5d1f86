/*
 * Builds the full moon journey as a JourneyModel with six phases. The title, description and phase
 * names come from app resources, and the frequency lists and durations are fixed here. getInstance
 * joins the name, frequencies and duration at each index into one item, and passes the duration
 * list to Utils.getTotalDuration. Construction reads resources through OdysseyApplication.context
 * with !!, so that context must already be set.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class FullMoonJourney {

    private var title: String = OdysseyApplication.context!!.resources!!.getString(R.string.full_moon)
    private var description: String = OdysseyApplication.context!!.resources!!.getString(R.string.full_moon_desc)

    private var items: ArrayList<String> = OdysseyApplication.context!!.resources!!.getStringArray(R.array.full_moon_arr)!!.toList() as ArrayList<String>

    /**
     * The list alternates 404.0 and 4.0 between a leading and a trailing value, and each repeat
     * stays as a separate entry.
     */
    var phase1Freqs = arrayListOf(31.32, 7.83, 10.0, 404.0, 4.0, 404.0, 4.0, 404.0, 4.0, 404.0, 2.06)
    var phase2Freqs = arrayListOf(5.5, 1725.0, 3.9, 234.16, 3.6, 1342.0, 4.11, 26.4, 4.02, 5.14, 14.0, 22.0, 14.0, 22.0,
            1535.0, 1535.0)
    var phase3Freqs = arrayListOf(18.0, 21.0, 18.0, 21.0, 18.0, 21.0)
    var phase4Freqs = arrayListOf(763.0, 20.0, 7.5, 8.1, 8.3, 8.4, 8.9, 9.2, 9.4, 3.07, 3.4, 5.5, 10.0, 335.0, 536.0,
            662.0, 712.0, 827.7287, 1565.0, 1413.0, 1534.0, 1351.0,
            20.0, 480.0)
    var phase5Freqs = arrayListOf(31.32, 7.83, 728.0, 432.0)
    var phase6Freqs = arrayListOf(528.0)

    private var itemFrequencies = arrayListOf(phase1Freqs, phase2Freqs, phase3Freqs, phase4Freqs, phase5Freqs,
            phase6Freqs)


    val phase1Duration: Long = 360000

    val phase2Duration: Long = 128000

    val phase3Duration: Long = 42000

    /**
     * Declared after phase1Duration, so it reads the initialized value, 360000.
     */
    val phase4Duration: Long = phase1Duration

    val phase5Duration: Long = 248000

    val phase6Duration: Long = 62000

    /**
     * The first slot uses phase4Duration, which equals phase1Duration, so phases 1 and 4 both get
     * 360000. The six values add up to 1,200,000.
     */
    private var duration = arrayListOf(phase4Duration, phase2Duration, phase3Duration, phase4Duration, phase5Duration,
            phase6Duration)

    fun getInstance(id: Int = 0): JourneyModel {
        var itemList: ArrayList<JourneyModel.ItemModel> = ArrayList()

        // The resource array must have no more than six names, because each index also reads
        // itemFrequencies and duration.
        for (index in 0..(items.size - 1)) {
            itemList.add(JourneyModel.ItemModel(index, items[index], itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), itemList, id)
    }

}
