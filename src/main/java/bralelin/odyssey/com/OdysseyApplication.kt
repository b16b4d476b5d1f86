package bralelin.odyssey.com

import android.app.Application
import android.content.Context

import bralelin.odyssey.com.journey.manager.JourneyManager

/**
 * The application of the manifest. It keeps the context that every journey class reads its
 * strings from, then builds the journeys once, so JourneyActivity finds them filled.
 */
class OdysseyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        JourneyManager.JOURNEY_INSTANCE.getJourneyMainModel()
    }

    companion object {
        var context: Context? = null
    }
}
