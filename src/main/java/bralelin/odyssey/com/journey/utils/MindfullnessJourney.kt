/*
 * Builds a five-part journey whose length is fixed near 33 minutes. The primer's time grows with
 * its frequency count, and the remaining time is split evenly per frequency across the other four
 * lists, so each list's share follows its size. init loads resources, fills the lists and derives
 * durations once. getInstance pairs each label with the same-index list and duration in a
 * JourneyModel.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class MindfullnessJourney {
    /**
     * These lists are public and mutable, but durations are computed only in init, so later edits
     * change the played frequencies without changing the timing.
     */
    var primerFreqs: ArrayList<Double>
    var brainCNSFreqs: ArrayList<Double>
    var brainANSFreqs: ArrayList<Double>
    var pituitaryPinealHTFreqs: ArrayList<Double>
    var cerebellumBrainStemFreqs: ArrayList<Double>
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var items: ArrayList<String>
    private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>
    private lateinit var duration: ArrayList<Long>

    init {
        title = OdysseyApplication.context!!.resources!!.getString(R.string.mindfulness)
        description = OdysseyApplication.context!!.resources!!.getString(R.string.mindfulness_desc)

        items = OdysseyApplication.context!!.resources!!.getStringArray(R.array.mindfulness_arr)!!
            .toList() as ArrayList<String>

        // Repeated values such as 16.0 count as separate entries and each gets its own 30 s.
        primerFreqs = arrayListOf(
            16.0, 28.5, 54.0, 432.0, 787.0, 1000.0, 16.0, 10.0, 936.0, 115.4,
            42.7, 115.125, 7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0
        )
        brainCNSFreqs = arrayListOf(
            5104.0, 5106.0, 5107.0, 375.0, 9069.0, 3757.0, 154.0, 4026.0, 4560.0, 5411.0,
            3721.0, 4023.0, 1410.0, 5587.0, 5560.0, 5585.0, 6104.0, 6006.0, 5612.0, 3286.0, 5654.0
        )
        brainANSFreqs = arrayListOf(
            5588.0, 5496.0, 6095.0, 5586.0, 1837.0, 4023.0, 706.0, 5100.0, 4023.0, 925.0,
            7011.0, 1250.0, 6120.0, 7297.0
        )
        pituitaryPinealHTFreqs = arrayListOf(
            749.0, 1033.0, 1853.0, 2471.0, 6083.0, 5639.0, 5619.0, 721.0,
            938.0, 5466.0, 3579.0, 5517.0, 7391.0
        )
        cerebellumBrainStemFreqs = arrayListOf(
            5639.0, 1831.0, 938.0, 973.0, 1033.0, 1457.0, 6083.0, 721.0, 5909.0, 749.0
        )

        itemFrequencies = arrayListOf(
            primerFreqs,
            brainCNSFreqs,
            brainANSFreqs,
            pituitaryPinealHTFreqs,
            cerebellumBrainStemFreqs
        )

        // The primer gets 30 s per frequency; the rest of the 33 minutes is shared evenly by the other frequencies
        val primerDuration = primerFreqs.size * 30 * 1000.toLong()
        // 33 × 60 × 1000 = 1980000 ms minus 20 × 30000 = 600000 leaves 1380000 ms. The result
        // turns negative if the primer grows past 66 entries.
        val remainingDuration = (33 * 60 * 1000.toLong()) - primerDuration
        // Long division over 21 + 14 + 13 + 10 = 58 entries gives 23793 ms each and drops a 6 ms
        // remainder. If all four lists were empty, this would throw ArithmeticException.
        val perFreqDur = (remainingDuration) / (
                brainCNSFreqs.size +
                        brainANSFreqs.size +
                        pituitaryPinealHTFreqs.size +
                        cerebellumBrainStemFreqs.size)

        // Gives 600000, 499653, 333102, 309309 and 237930 ms, which total 1979994 ms, 6 ms short
        // of 33 minutes because of the truncation.
        duration = arrayListOf(
            primerDuration,
            brainCNSFreqs.size * perFreqDur,
            brainANSFreqs.size * perFreqDur,
            pituitaryPinealHTFreqs.size * perFreqDur,
            cerebellumBrainStemFreqs.size * perFreqDur
        )
    }

    fun getInstance(id: Int = 0): JourneyModel {
        val journeyItems = java.util.ArrayList<JourneyModel.ItemModel>()
        // The label array must have at most five entries to stay within itemFrequencies and
        // duration.
        items.forEachIndexed { index, item ->
            journeyItems.add(JourneyModel.ItemModel(index, item, itemFrequencies[index], duration[index]))
        }

        return JourneyModel(title, description, Utils.getTotalDuration(duration), journeyItems, id)
    }
}
