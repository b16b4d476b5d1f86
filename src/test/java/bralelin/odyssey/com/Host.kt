package bralelin.odyssey.com

import android.app.Activity
import android.os.Looper
import android.provider.Settings


import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

import server.OdysseyServer

import java.time.Duration

/**
 * The host's part that a phone would play: the server stand-in on 127.0.0.1 with the base-URL
 * setting pointed at it, a device id, media the players can open, and the launcher intent.
 */
object Host {
    val server: OdysseyServer by lazy {
        OdysseyServer().start().also { System.setProperty("odyssey.base_url", it.baseUrl) }
    }

    fun prepare() {
        server
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        // Samples an hour long: Robolectric's player doubles its pending events each time a looping
        // sample starts over, so the sonic layer's short samples would stall the clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3600000, 0) }
    }

    /** Starts the activity the manifest's launcher intent names. */
    fun launch(): ActivityController<Activity> {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** Starts the screen the activity opened last, as the system would. */
    fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, next).setup().get()
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets replies from the server reach the main thread until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    const val DEVICE_ID = "device-1"
}
