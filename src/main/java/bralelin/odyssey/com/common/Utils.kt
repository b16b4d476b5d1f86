/*
 * Helpers for adding up and printing durations in milliseconds, and for reading the device's
 * ANDROID_ID.
 */
package bralelin.odyssey.com.common

import android.app.Activity
import android.provider.Settings

/**
 * This class represents Utils entity which contains utility methods
 */
object Utils {

    /**
     * An empty list returns 0.
     */
    fun getTotalDuration(durationList :ArrayList<Long> ): Long {
        var duration: Long = 0
        for(value in durationList) {
            duration += value
        }
        return duration
    }


    /**
     * Each part is zero-padded to two digits. For example, 3725000 ms gives 3725 s, so the result
     * is "01:02:05". Hours are not wrapped.
     */
    fun formatDuration(millis: Long): String {

        val seconds = millis/1000 % 60
        val minutes = millis/(1000 * 60) % 60
        val hours = millis/(1000 * 60 * 60)

        return (if(hours==0L) {"00"} else {if(hours<10) {"0"+hours.toString()} else {hours.toString()}}) + ":" + (if(minutes==0L) {"00"} else {if(minutes<10) {"0"+minutes.toString()} else {minutes.toString()}}) + ":" + (if(seconds==0L) {"00"} else {if(seconds<10) {"0"+seconds.toString()} else {seconds.toString()}})
    }

    fun getUDID(context: Activity): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
