/*
 * Builds a fixed 24-phase JourneyModel from string resources and hard-coded data. The init block
 * reads the title, description and phase names through OdysseyApplication's context. It fills one
 * frequency list and one length per phase, and packs them into the parallel lists itemFrequencies
 * and duration. getInstance then walks the names by index and pairs name i with frequency list i
 * and length i. The phase data follows a six-phase cycle, so phases 7, 13 and 19 repeat phase 1,
 * and so on; phase 24's length is the one value that breaks the cycle.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * Each instance is built entirely in init, so it needs no further setup before getInstance is
 * called.
 */
class HigherConsciousnessJourney {
    /**
     * These are mutable properties that hold the same list objects that itemFrequencies holds.
     * Changing a list's contents changes what getInstance reports. Assigning a new list to one of
     * these properties after init does not change itemFrequencies.
     */
    var phase1Freqs: ArrayList<Double>
    var phase2Freqs: ArrayList<Double>
    var phase3Freqs: ArrayList<Double>
    var phase4Freqs: ArrayList<Double>
    var phase5Freqs: ArrayList<Double>
    var phase6Freqs: ArrayList<Double>
    var phase7Freqs: ArrayList<Double>
    var phase8Freqs: ArrayList<Double>
    var phase9Freqs: ArrayList<Double>
    var phase10Freqs: ArrayList<Double>
    var phase11Freqs: ArrayList<Double>
    var phase12Freqs: ArrayList<Double>
    var phase13Freqs: ArrayList<Double>
    var phase14Freqs: ArrayList<Double>
    var phase15Freqs: ArrayList<Double>
    var phase16Freqs: ArrayList<Double>
    var phase17Freqs: ArrayList<Double>
    var phase18Freqs: ArrayList<Double>
    var phase19Freqs: ArrayList<Double>
    var phase20Freqs: ArrayList<Double>
    var phase21Freqs: ArrayList<Double>
    var phase22Freqs: ArrayList<Double>
    var phase23Freqs: ArrayList<Double>
    var phase24Freqs: ArrayList<Double>
    /**
     * These are read-only lengths for each phase. Only the distinct values for phases 1 to 6 and
     * phase 24 are literals; the others copy an earlier phase.
     */
    val phase1Duration: Long
    val phase2Duration: Long
    val phase3Duration: Long
    val phase4Duration: Long
    val phase5Duration: Long
    val phase6Duration: Long
    val phase7Duration: Long
    val phase8Duration: Long
    val phase9Duration: Long
    val phase10Duration: Long
    val phase11Duration: Long
    val phase12Duration: Long
    val phase13Duration: Long
    val phase14Duration: Long
    val phase15Duration: Long
    val phase16Duration: Long
    val phase17Duration: Long
    val phase18Duration: Long
    val phase19Duration: Long
    val phase20Duration: Long
    val phase21Duration: Long
    val phase22Duration: Long
    val phase23Duration: Long
    val phase24Duration: Long
    /**
     * These are the display names of the phases, one per ItemModel. Their count sets how many
     * items getInstance builds.
     */
    private var items: ArrayList<String>
    /**
     * This list runs parallel to items, so index i holds the frequencies for phase i+1.
     */
    private var itemFrequencies: ArrayList<ArrayList<Double>>
    /**
     * This list runs parallel to items and itemFrequencies, so index i holds the length for phase
     * i+1.
     */
    private var duration: ArrayList<Long>
    private var title: String
    private var description: String

    /**
     * Every field is assigned here. The context lookups throw a NullPointerException if
     * OdysseyApplication.context or its resources are null, so the class can be built only after
     * the application context exists.
     */
    init {

        title = OdysseyApplication.context!!.resources!!.getString(R.string.higher_consciousness)
        description =
            OdysseyApplication.context!!.resources!!.getString(R.string.higher_consciousness_desc)
        // The names come from a string array resource. For getInstance to succeed, that array must
        // have no more entries than the 24 frequency lists and lengths.
        items =
            OdysseyApplication.context!!.resources!!.getStringArray(R.array.higher_consciousness_arr)!!
                .toList() as ArrayList<String>

        // Phase 1 is the first of three kinds of multi-value list. It is repeated in phases 7, 13
        // and 19. Values can occur more than once; for example, 404.00 and 4.00 alternate.
        phase1Freqs =
            arrayListOf(31.32, 7.83, 10.0, 404.00, 4.00, 404.00, 4.00, 404.00, 4.00, 404.00, 2.06)
        // The single-value 528.0 phase recurs at every phase whose number is a multiple of 2 but
        // not of 4 (2, 6, 10 and so on), and also at phases 8, 12, 14, 18, 20 and 24.
        phase2Freqs =
            arrayListOf(
                528.0
            )
        // This five-value list recurs at phases 9, 15 and 21.
        phase3Freqs =
            arrayListOf(
                1534.0,
                1413.0,
                1351.0,
                20.0,
                480.0
            )
        // The single-value 728.0 phase recurs at phases 10, 16 and 22.
        phase4Freqs =
            arrayListOf(
                728.0
            )
        // This seven-value list recurs at phases 11, 17 and 23.
        phase5Freqs =
            arrayListOf(
                7.83000,
                14.0,
                20.0,
                26.0,
                33.0,
                39.0,
                45.0
            )
        phase6Freqs =
            arrayListOf(
                528.0
            )
        // From here on, each phase list is built as a new ArrayList with the same values as the
        // phase six earlier, so the lists share no storage.
        phase7Freqs =
            arrayListOf(
                31.32,
                7.83,
                10.0,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                2.06
            )
        phase8Freqs =
            arrayListOf(
                528.0
            )
        phase9Freqs =
            arrayListOf(
                1534.0,
                1413.0,
                1351.0,
                20.0,
                480.0
            )
        phase10Freqs =
            arrayListOf(
                728.0
            )
        phase11Freqs =
            arrayListOf(
                7.83000,
                14.0,
                20.0,
                26.0,
                33.0,
                39.0,
                45.0
            )
        phase12Freqs =
            arrayListOf(
                528.0
            )
        phase13Freqs =
            arrayListOf(
                31.32,
                7.83,
                10.0,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                2.06
            )
        phase14Freqs =
            arrayListOf(
                528.0
            )
        phase15Freqs =
            arrayListOf(
                1534.0,
                1413.0,
                1351.0,
                20.0,
                480.0
            )
        phase16Freqs =
            arrayListOf(
                728.0
            )
        phase17Freqs =
            arrayListOf(
                7.83000,
                14.0,
                20.0,
                26.0,
                33.0,
                39.0,
                45.0
            )
        phase18Freqs =
            arrayListOf(
                528.0
            )
        phase19Freqs =
            arrayListOf(
                31.32,
                7.83,
                10.0,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                4.00,
                404.00,
                2.06
            )
        phase20Freqs =
            arrayListOf(
                528.0
            )
        phase21Freqs =
            arrayListOf(
                1534.0,
                1413.0,
                1351.0,
                20.0,
                480.0
            )
        phase22Freqs =
            arrayListOf(
                728.0
            )
        phase23Freqs =
            arrayListOf(
                7.83000,
                14.0,
                20.0,
                26.0,
                33.0,
                39.0,
                45.0
            )
        phase24Freqs =
            arrayListOf(
                528.0
            )

        // The order here must match the order of the names in the string array, because
        // getInstance pairs the two lists only by index.
        itemFrequencies =
            arrayListOf(
                phase1Freqs,
                phase2Freqs,
                phase3Freqs,
                phase4Freqs,
                phase5Freqs,
                phase6Freqs,
                phase7Freqs,
                phase8Freqs,
                phase9Freqs,
                phase10Freqs,
                phase11Freqs,
                phase12Freqs,
                phase13Freqs,
                phase14Freqs,
                phase15Freqs,
                phase16Freqs,
                phase17Freqs,
                phase18Freqs,
                phase19Freqs,
                phase20Freqs,
                phase21Freqs,
                phase22Freqs,
                phase23Freqs,
                phase24Freqs
            )

          // These six literals define one cycle. Summed, they give 121000 + 13000 + 65000 + 11000
          // + 238000 + 49000 = 497000.
          phase1Duration = 121000.toLong()
          phase2Duration = 13000.toLong()
          phase3Duration = 65000.toLong()
          phase4Duration = 11000.toLong()
          phase5Duration = 238000.toLong()
          phase6Duration = 49000.toLong()
          // Phases 7 to 23 copy the value from six phases earlier, so each chain ends at a
          // literal. For example, phase 19 takes phase 13, which takes phase 7, which takes phase
          // 1, giving 121000.
          phase7Duration = phase1Duration
          phase8Duration = phase2Duration
          phase9Duration = phase3Duration
          phase10Duration = phase4Duration
          phase11Duration = phase5Duration
          phase12Duration = phase6Duration
          phase13Duration = phase7Duration
          phase14Duration = phase8Duration
          phase15Duration = phase9Duration
          phase16Duration = phase10Duration
          phase17Duration = phase11Duration
          phase18Duration = phase12Duration
          phase19Duration = phase13Duration
          phase20Duration = phase14Duration
          phase21Duration = phase15Duration
          phase22Duration = phase16Duration
          phase23Duration = phase17Duration
          // This is the only length that does not follow the cycle: 41000 instead of phase 6's
          // 49000. Over four cycles, the list adds up to 4 × 497000 − 8000 = 1980000.
          phase24Duration = 41000.toLong()

          // The first entry is phase19Duration. Through the copy chain it equals phase1Duration,
          // which is 121000.
          duration = arrayListOf(
              phase19Duration,
              phase2Duration,
              phase3Duration,
              phase4Duration,
              phase5Duration,
              phase6Duration,
              phase7Duration,
              phase8Duration,
              phase9Duration,
              phase10Duration,
              phase11Duration,
              phase12Duration,
              phase13Duration,
              phase14Duration,
              phase15Duration,
              phase16Duration,
              phase17Duration,
              phase18Duration,
              phase19Duration,
              phase20Duration,
              phase21Duration,
              phase22Duration,
              phase23Duration,
              phase24Duration
          )

    }

    /**
     * The id is passed straight into the JourneyModel and defaults to 0. Each call builds a new
     * item list but reuses the same frequency lists.
     */
    fun getInstance(id: Int = 0): JourneyModel{
        val itemList = ArrayList<JourneyModel.ItemModel>()
        // Looping over the names means a shorter string array drops the trailing phases from
        // itemList. An array with more than 24 names throws IndexOutOfBoundsException on
        // itemFrequencies or duration.
        for(i in items.indices) {
            itemList.add(
                JourneyModel.ItemModel(
                    i,
                    items[i],
                    itemFrequencies[i],
                    duration[i]
                )
            )
        }

        // The total is computed from the whole duration list, not just the phases that got an
        // item, so it still covers all 24 lengths when fewer names exist.
        return JourneyModel(
            title,
            description,
            Utils.getTotalDuration(duration),
            itemList,
            id
        )
    }
}
