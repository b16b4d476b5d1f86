/*
 * Holds a mutable list of journeys that starts empty rather than null.
 */
package bralelin.odyssey.com.journey.model

import java.util.ArrayList

class MainJourneyModel {
    var listJournies: ArrayList<JourneyModel> = arrayListOf()
}
