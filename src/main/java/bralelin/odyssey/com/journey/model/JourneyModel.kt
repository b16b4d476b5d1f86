/*
 * Serializable journey data: a titled journey with a total duration and id holds items, each
 * pairing a title with its own frequency list and duration.
 */
package bralelin.odyssey.com.journey.model

import java.io.Serializable
import java.util.ArrayList

class JourneyModel(var title: String?, var description: String?, var totalDuration: Long?,
                   var listItems: ArrayList<ItemModel>?, var id: Int = 0) : Serializable {
    class ItemModel(var id: Int?, var title: String?,
                    var listFrequencies: ArrayList<Double>?, var duration: Long?) : Serializable {
        var selected = false
    }

    var isExplored: Boolean? = false
    var isSelectedAll: Boolean? = false
}
