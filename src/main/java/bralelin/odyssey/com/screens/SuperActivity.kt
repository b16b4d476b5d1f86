/*
 * Base activity that starts the next screen with an optional transition animation and finish, and
 * runs trial-period checks. Two helpers turn a millisecond count into whole days. An offline check
 * compares the days elapsed since a stored last-API-call time with a stored count of remaining
 * days, which defaults to 5.
 */
package bralelin.odyssey.com.screens

import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants

open class SuperActivity : AppCompatActivity() {

    fun moveToNextScreen(
        intent: Intent,
        finish: Boolean = false,
        showAnimation: Boolean = false,
        enterAnim: Int = R.anim.slide_in_right,
        exitAnim: Int = R.anim.slide_out_left
    ) {
        startActivity(intent)
        // The override follows startActivity so it applies to this transition, and finishing comes
        // last, after the new screen has been launched.
        if (showAnimation) overridePendingTransition(enterAnim, exitAnim)
        if (finish) finish()

    }

    fun getTrialDaysLeft(trialDaysMilliseconds: Long): Boolean {
        // The divisor is 86,400,000 ms, and integer division floors: 129,600,000 ms (1.5 days)
        // gives 1, so the result is true only when at least one full day remains.
        val daysLeft = trialDaysMilliseconds / (1000 * 60 * 60 * 24)
        if (daysLeft.toDouble().toInt() > 0) return true
        return false
    }

    fun getRemainingDays(trialDaysMilliseconds: Long): Int {
        val daysLeft = trialDaysMilliseconds / (1000 * 60 * 60 * 24)
        return daysLeft.toDouble().toInt()
    }

    fun checkTrialDaysPendingOffline(): Boolean {
        val trailedRemainingDays: Int =
            Prefs.with(this@SuperActivity).getInt(PrefsConstants.TRIAL_REMAINING_DAYS, 5)
        val currentMilliseconds = System.currentTimeMillis()
        Log.d("current milliseconds", "$currentMilliseconds")

        val oldValue = Prefs.with(this@SuperActivity).getLong(PrefsConstants.LAST_API_CALL_TIME, 0)
        Log.d("last date milliseconds", "$oldValue")

        //elapsed time since the last API call
        var differenceMilliseconds = currentMilliseconds - oldValue

        Log.d("Difference milliseconds", "$differenceMilliseconds")


        // If the last call was 3 days ago, days is 3, which passes against the default of 5. A
        // clock set earlier than the stored time makes days negative, which fails the check.
        val days = (differenceMilliseconds / (1000 * 60 * 60 * 24)).toInt()

        Log.d("Days", "$days")

        return days < trailedRemainingDays && days >= 0

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
