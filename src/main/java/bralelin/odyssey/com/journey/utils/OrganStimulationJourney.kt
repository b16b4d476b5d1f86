/*
 * Assembles the organ stimulation journey. The constructor reads the title, description and item
 * titles from app resources, then fills eleven fixed frequency lists. getInstance pairs each item
 * title by position with one frequency list and one duration, and wraps them in a JourneyModel.
 * The titles, lists and durations are built once per object and reused by every model it returns.
 * Construction needs the application context to be set, because it is read with a non-null
 * assertion.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class OrganStimulationJourney {
  private lateinit var title: String
  private lateinit var description: String
  /**
   * Item titles from the string resource array; position i names itemFrequencies[i] and
   * duration[i].
   */
  private lateinit var items: ArrayList<String>
  /**
   * This public list is the same object placed in itemFrequencies, so anything changed through
   * this field shows up in every item model built afterwards; the same holds for the other public
   * lists below.
   */
  lateinit var organPrimerFreqs: ArrayList<Double>
  lateinit var mentalEmotionalEnergeticFreqs: ArrayList<Double>
  lateinit var nervousSystemBrainChiFreqs: ArrayList<Double>
  lateinit var gallBladderLiverFreqs: ArrayList<Double>
  lateinit var smallIntestineHeartFreqs: ArrayList<Double>
  lateinit var stomachSpleenPancreasFreqs: ArrayList<Double>
  lateinit var largeIntestineLungsFreqs: ArrayList<Double>
  lateinit var bladderKidneyFreqs: ArrayList<Double>
  lateinit var immuneLymphaticSystemFreqs: ArrayList<Double>
  lateinit var exocrineEndocrineReproductiveSystemFreqs: ArrayList<Double>
  lateinit var sensoryIntegumentarySystemFreqs: ArrayList<Double>
  /**
   * Order is significant: element i is paired with the i-th title of organ_stimulation_arr, so
   * reordering either one relabels the frequency sets.
   */
  private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>
  // 7 minutes per frequency set, in milliseconds
  val freqDuration: Long = 420000L
  /**
   * Holds one entry per frequency set, all equal to freqDuration, filled at the end of init.
   */
  private lateinit var duration: ArrayList<Long>

  init {
    // Throws NullPointerException if OdysseyApplication.context has not been set before this
    // object is constructed.
    val resources = OdysseyApplication.context!!.resources
    title = resources.getString(R.string.organ_stimulation)
    description = resources.getString(R.string.organ_stimulation_desc)

    // getInstance walks these titles and indexes itemFrequencies and duration with the same index.
    // The array must therefore hold at most eleven entries, or indexing throws
    // IndexOutOfBoundsException. With fewer entries, the later sets are simply never handed out.
    items = resources.getStringArray(R.array.organ_stimulation_arr)!!.toList() as ArrayList<String>
    organPrimerFreqs = arrayListOf(
        7.83, 9.5, 10.0, 15.9, 16.0, 147.0, 258.0, 369.0, 13.0, 7.83, 15.66, 31.12,
        33.0, 432.0, 444.0, 528.0, 532.0, 729.0, 555.0, 5599.0, 699.0, 3.0, 999.0, 1335.0,
        326.0, 327.0, 328.0, 15.2, 1524.0, 1434.0, 337.0, 1000.0, 17.0, 2452.0, 15.0, 9.6,
        4760.5, 673.1, 771.0, 8.0, 440.0, 635.0, 880.0, 200.0, 528.0, 731.0, 732.0, 1537.0,
        15.0, 657.0, 9999.0, 9999.0, 1056.0, 2008.0, 9999.0, 528.0, 15.0, 1351.0, 696.0,
        1534.0, 1413.0, 1351.0, 2642.0, 625.0, 9.7, 50.0, 120.0, 33.13, 537.0, 751.0, 802.0,
        1550.0, 1552.0, 35.0, 13.5, 2.0, 0.0, 657.0, 5000.0, 10000.0, 764.0, 654.0, 480.0,
        635.0, 1725.0, 645.0, 1342.0, 763.0, 1446.0, 1443.0, 764.0, 637.0, 120.0, 1445.0,
        14444.0, 763.0, 47.0, 266.0, 1360.0, 2128.0, 2720.0
    )
    mentalEmotionalEnergeticFreqs = arrayListOf(
        555.0, 5599.0, 699.0, 3.0, 999.0, 8375.0, 449.0, 13916.0, 443.0, 33.0, 559.0, 556.0,
        5599.0, 777.0, 8672.49, 936.0, 160.0, 22.0, 442.0, 33.0, 5559.0, 777.0, 9.0, 555.0,
        3.0, 6699.0, 5557.0, 8375.0, 8292.0, 445.0, 2223.0, 5569.0, 555.0, 9725.0, 444.0,
        1534.0, 1413.0, 1351.0, 5.8, 432.0, 528.0, 729.0, 449.0, 33.0, 555.0, 556.0, 304.0,
        15.0, 192.0, 664.0, 6.3, 6.15, 449.0, 443.0, 446.0, 5566.0, 5599.0, 443.0, 12458.0,
        2233.0, 3.0, 33.0, 555.0, 555.0, 2441.0, 669.0, 666.0, 556.0, 444.0, 993.0, 5566.0,
        5599.0, 5533.0, 993.0, 991.0
    )
    nervousSystemBrainChiFreqs = arrayListOf(
        17.0, 1100.0, 160.312, 586.0, 321.9, 6130.0, 16.0, 16.1, 6.1127, 764.0, 6.12, 6.2,
        315.8, 10.0, 9.6, 160.0, 9.14, 9.86, 34.0, 9.19, 120.0, 1725.0, 315.8, 6130.0,
        8672.49, 3345.6, 5265.0, 5675.0, 5482.0, 2720.0, 5490.5, 8672.5, 4651.4, 7384.34,
        7873.0, 8370.5, 2384.76, 9582.67, 5264.52, 7357.4, 6564.8, 6130.0, 5496.0, 115.4,
        42.7, 115.0, 125.0, 7873.46, 8370.5, 5264.52, 5675.32, 4651.37, 120.0, 315.8,
        936.0, 115.4, 42.7, 662.0, 160.0, 192.0, 120.0, 264.0, 312.0, 635.0, 8672.49, 10.0,
        0.0, 8672.49, 2489.0, 1800.0, 625.0, 833.0, 4651.37, 764.0, 75.25, 102.0, 340.0,
        635.0, 537.0, 1335.0, 492.8, 35.0
    )
    gallBladderLiverFreqs = arrayListOf(
        164.3, 5.3, 743.0, 928.0, 380.0, 92.0, 317.83, 381.0, 160.0, 677.0, 192.0, 751.0, 1781.25
    )
    smallIntestineHeartFreqs = arrayListOf(
        281.6, 64.0, 3628.0, 120.0, 114.0, 54.0, 64.0, 5544.0, 20.0, 15.2, 40.0, 160.0, 312.0,
        696.0, 340.0, 216.0, 20.0, 337.0, 1093.75, 341.0
    )
    stomachSpleenPancreasFreqs = arrayListOf(
        110.0, 422.0, 102.0, 664.0, 784.0, 492.0, 340.0, 8.0, 88.0, 6.0, 624.0, 1552.0, 117.3,
        26.0, 654.0, 666.0, 4312.5
    )
    largeIntestineLungsFreqs = arrayListOf(
        176.0, 8.0, 54.0, 160.0, 635.0, 9.0, 3672.0, 318.0, 307.9, 568.0, 315.0, 586.0, 220.0,
        2216.0, 456.0, 952.0, 160.0, 10.3
    )
    bladderKidneyFreqs = arrayListOf(
        724.0, 642.0, 360.0, 724.0, 726.0, 9.39, 622.0, 335.0, 536.0, 622.0, 5.8, 752.0, 9.2,
        7.68, 164.3, 5.3, 642.0, 360.0, 724.0, 726.0
    )
    immuneLymphaticSystemFreqs = arrayListOf(
        1434.0, 1524.0, 1031.25, 368.0, 92.5, 2720.0, 1524.0, 637.0, 5462.0, 966.0, 8796.0,
        726.0, 835.0, 15.05, 10.36, 2876.0, 676.0, 6.3, 492.0, 3925.0, 315.0
    )
    exocrineEndocrineReproductiveSystemFreqs = arrayListOf(
        936.0, 115.4, 42.7, 662.0, 160.0, 192.0, 120.0, 264.0, 312.0, 635.0, 8672.49, 1725.0,
        645.0, 120.0, 64.0, 184.0, 768.0, 492.8, 537.0, 763.0, 727.5, 6051.0, 8000.0, 8250.0,
        724.0, 642.0, 360.0, 724.0, 726.0, 9.39, 624.0, 1552.0, 117.3, 26.0, 654.0, 666.0,
        4312.5, 622.0, 335.0, 536.0, 622.0, 5.8, 752.0, 9.2, 7.68
    )
    sensoryIntegumentarySystemFreqs = arrayListOf(
        5264.58, 4651.37, 7873.46, 8370.5, 5264.52, 5.8, 4.0, 60.0, 8672.49, 9.6, 9.19, 6.0,
        2489.0, 2170.0, 7.5, 776.0, 146.0, 428.0, 7384.34, 5482.0, 7873.46, 3345.64, 5490.47,
        1600.0, 20.0, 8370.5, 5.0, 635.0, 5281.0, 3879.0, 4088.0, 7220.0, 5377.0, 1076.0,
        1075.0, 1035.0, 724.0, 624.0, 7220.0, 330.0, 95.0, 4087.75, 4087.75, 4087.75, 12899.0
    )
    // Holds the eleven lists in the same order as the fields above, and getInstance looks them up
    // by item index.
    itemFrequencies = arrayListOf(
        organPrimerFreqs, mentalEmotionalEnergeticFreqs, nervousSystemBrainChiFreqs,
        gallBladderLiverFreqs, smallIntestineHeartFreqs, stomachSpleenPancreasFreqs,
        largeIntestineLungsFreqs, bladderKidneyFreqs, immuneLymphaticSystemFreqs,
        exocrineEndocrineReproductiveSystemFreqs, sensoryIntegumentarySystemFreqs
    )

    // Gives one duration per list in itemFrequencies, so both lists stay the same length; with
    // eleven lists this yields eleven entries of 420000.
    duration = ArrayList()
    for (i in 0 until itemFrequencies.size) {
      duration.add(freqDuration)
    }
  }

  /**
   * Builds new item models on every call, but hands over the same frequency list objects each
   * time. id is passed through as the journey's id and defaults to 0.
   */
  fun getInstance(id: Int = 0): JourneyModel {
    val itemModels = ArrayList<JourneyModel.ItemModel>()
    // The item id is its zero-based position, so the first title gets id 0 together with
    // organPrimerFreqs.
    items.forEachIndexed { index, valueStr ->
      itemModels.add(
          JourneyModel.ItemModel(
              id = index, title = valueStr,
              listFrequencies = itemFrequencies[index], duration = duration[index]
          )
      )
    }

    // totalDuration is taken from the whole duration list, including entries whose set got no
    // title from the resource array.
    return JourneyModel(
        title = title, description = description,
        totalDuration = Utils.getTotalDuration(duration),
        listItems = itemModels, id = id
    )
  }
}
