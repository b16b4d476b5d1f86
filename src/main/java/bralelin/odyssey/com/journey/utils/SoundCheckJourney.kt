/*
 * Builds the sound check journey from two fixed items. The first is a descending audible sweep
 * from 300.0 to 50.0 in steps of 50, and the second is a single 10.0 entry. Each item is paired by
 * position with its own duration. The constructor loads the title and item titles from resources
 * and leaves the description empty; getInstance then builds a new JourneyModel on each call.
 */
package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class SoundCheckJourney {
  private lateinit var title: String
  private lateinit var description: String
  private lateinit var items: ArrayList<String>
  private lateinit var audibleSoundFreqs: ArrayList<Double>
  private lateinit var heatFreqs: ArrayList<Double>
  private lateinit var itemFrequencies: ArrayList<ArrayList<Double>>
  /**
   * 30000 ms (30 s) for the audible item and 180000 ms (3 min) for the heat item, in the same
   * order as itemFrequencies.
   */
  private var audibleSoundDuration: Long = 30000L
  private var heatDuration: Long = 180000L
  private lateinit var duration: ArrayList<Long>

  init {
    // Throws NullPointerException if OdysseyApplication.context has not been set before
    // construction.
    var resources = OdysseyApplication.context!!.resources
    title = resources.getString(R.string.sound_check)
    description = ""

    // Title i is paired with itemFrequencies[i] and duration[i], so this array must have at most
    // two entries.
    items = resources.getStringArray(R.array.sound_check_arr)!!.toList() as ArrayList<String>
    audibleSoundFreqs = arrayListOf(300.0, 250.0, 200.0, 150.0, 100.0, 50.0)
    heatFreqs = arrayListOf(10.0)

    itemFrequencies = arrayListOf(audibleSoundFreqs, heatFreqs)

    duration = arrayListOf(audibleSoundDuration, heatDuration)
  }

  fun getInstance(): JourneyModel {
    val itemModels = ArrayList<JourneyModel.ItemModel>()
    items.forEachIndexed { index, valueStr ->
      itemModels.add(
          JourneyModel.ItemModel(
              id = index, title = valueStr,
              listFrequencies = itemFrequencies[index], duration = duration[index]
          )
      )
    }
    // id is not passed, so it is left to JourneyModel's default.
    return JourneyModel(
        title = title, description = description,
        totalDuration = Utils.getTotalDuration(duration),
        listItems = itemModels
    )
  }
}
