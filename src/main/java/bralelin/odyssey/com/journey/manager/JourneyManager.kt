/*
 * Assembles the catalogue of journeys into one MainJourneyModel. Each journey class builds its own
 * entry through getInstance, given a number, and the entries are appended in a fixed order. As a
 * result, that number always equals the entry's position in listJournies. Callers reach the
 * manager through the companion's JOURNEY_INSTANCE. getJourneyMainModel refills and returns the
 * model object held in the field, so every holder of that object sees the refreshed list.
 */
package bralelin.odyssey.com.journey.manager

import bralelin.odyssey.com.journey.model.MainJourneyModel
import bralelin.odyssey.com.journey.utils.BalanceNutritionJourney
import bralelin.odyssey.com.journey.utils.BrainPainJourney
import bralelin.odyssey.com.journey.utils.BrainStimulationJourney
import bralelin.odyssey.com.journey.utils.ChestColdJourney
import bralelin.odyssey.com.journey.utils.DeltaDeepSleepJourney
import bralelin.odyssey.com.journey.utils.DetoxJourney
import bralelin.odyssey.com.journey.utils.DigestiveDisturbancesJourney
import bralelin.odyssey.com.journey.utils.FullMoonJourney
import bralelin.odyssey.com.journey.utils.HeadColdJourney
import bralelin.odyssey.com.journey.utils.HigherConsciousnessJourney
import bralelin.odyssey.com.journey.utils.ImmuneStimulationJourney
import bralelin.odyssey.com.journey.utils.InnerTerrainCleanseJourney
import bralelin.odyssey.com.journey.utils.LoveMyHormonesLowerJourney
import bralelin.odyssey.com.journey.utils.LoveMyHormonesMiddleJourney
import bralelin.odyssey.com.journey.utils.LoveMyHormonesUpperJourney
import bralelin.odyssey.com.journey.utils.MindfullnessJourney
import bralelin.odyssey.com.journey.utils.MoldFungusJourney
import bralelin.odyssey.com.journey.utils.OrganStimulationJourney
import bralelin.odyssey.com.journey.utils.PainManagement
import bralelin.odyssey.com.journey.utils.UpliftmentJourney
import bralelin.odyssey.com.journey.utils.WellbeingJourney

class JourneyManager {

    /**
     * This is a nullable var, but getJourneyMainModel dereferences it with !!. Assigning null here
     * makes the next call throw NullPointerException.
     */
    var mainJourneyModel: MainJourneyModel? = MainJourneyModel()

    // Rebuilds the list of all journeys, each with its index
    fun getJourneyMainModel(): MainJourneyModel {
        // Clearing first means repeated calls rebuild the 21 entries instead of adding a second
        // copy.
        mainJourneyModel!!.listJournies.clear()
        // Each argument matches the slot the entry lands in: 0 here, 20 for the last. Inserting a
        // journey in the middle means shifting every number after it so they keep matching.
        mainJourneyModel!!.listJournies.add(OrganStimulationJourney().getInstance(0))
        mainJourneyModel!!.listJournies.add(BalanceNutritionJourney().getInstance(1))
        mainJourneyModel!!.listJournies.add(InnerTerrainCleanseJourney().getInstance(2))
        mainJourneyModel!!.listJournies.add(DetoxJourney().getInstance(3))
        mainJourneyModel!!.listJournies.add(MindfullnessJourney().getInstance(4))
        mainJourneyModel!!.listJournies.add(ImmuneStimulationJourney().getInstance(5))
        mainJourneyModel!!.listJournies.add(DigestiveDisturbancesJourney().getInstance(6))
        mainJourneyModel!!.listJournies.add(LoveMyHormonesUpperJourney().getInstance(7))
        mainJourneyModel!!.listJournies.add(LoveMyHormonesMiddleJourney().getInstance(8))
        mainJourneyModel!!.listJournies.add(LoveMyHormonesLowerJourney().getInstance(9))
        mainJourneyModel!!.listJournies.add(WellbeingJourney().getInstance(10))
        mainJourneyModel!!.listJournies.add(MoldFungusJourney().getInstance(11))
        mainJourneyModel!!.listJournies.add(BrainPainJourney().getInstance(12))
        mainJourneyModel!!.listJournies.add(HigherConsciousnessJourney().getInstance(13))
        mainJourneyModel!!.listJournies.add(FullMoonJourney().getInstance(14))
        mainJourneyModel!!.listJournies.add(DeltaDeepSleepJourney().getInstance(15))
        mainJourneyModel!!.listJournies.add(UpliftmentJourney().getInstance(16))
        mainJourneyModel!!.listJournies.add(HeadColdJourney().getInstance(17))
        mainJourneyModel!!.listJournies.add(ChestColdJourney().getInstance(18))
        mainJourneyModel!!.listJournies.add(BrainStimulationJourney().getInstance(19))
        // This is the last entry, so the list holds 21 items, indices 0 to 20, when the method
        // returns.
        mainJourneyModel!!.listJournies.add(PainManagement().getInstance(20))

        // Returns the shared model itself, not a copy. A later call clears and refills this same
        // object under anyone still holding it.
        return mainJourneyModel!!
    }

    companion object {
        /**
         * Created once, when the companion object is initialised. Because it is a var, replacing
         * it gives later callers a different manager with its own separate model.
         */
        var JOURNEY_INSTANCE: JourneyManager = JourneyManager()
    }
}
