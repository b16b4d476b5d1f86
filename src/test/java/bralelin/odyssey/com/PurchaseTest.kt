/*
 * Drives the purchase screen against the local OdysseyServer: each test signs up through the real
 * signup screen, then reaches the purchase screen either by expiring the trial and relaunching, or
 * by tapping the journey lock. BillingStandIn.answer decides whether a purchase is paid. Outcomes
 * are checked in three places: the server's account, the login data saved in Prefs, and the
 * trial-expired flag.
 */
package bralelin.odyssey.com

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import billing.BillingStandIn
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.journey.activity.JourneyActivity
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity
import bralelin.odyssey.com.screens.activities.auth.InAppPurchasedActivity
import bralelin.odyssey.com.screens.activities.auth.SignupActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.OdysseyServer

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @Before
    fun setUp() = Host.prepare()

    @After
    fun tearDown() {
        // Puts the unpaid answer back after every test, so a paid answer set by one test cannot
        // carry into the next.
        BillingStandIn.answer = { false }
    }

    /** Signs up through the app, which saves the login data and opens voice analysis. */
    private fun signUp(email: String): Activity {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        signup.findViewById<EditText>(R.id.etEnterProfileName).setText("Ann")
        signup.findViewById<EditText>(R.id.etEnterEmail).setText(email)
        signup.findViewById<EditText>(R.id.etEnterPassword).setText("secret1")
        signup.findViewById<View>(R.id.btnNext).performClick()
        // The signup reply comes from the server off the main thread, so the test polls until a
        // next activity is queued before following it.
        Host.waitFor { shadowOf(signup).peekNextStartedActivity() != null }
        return Host.follow(signup)
    }

    private fun loginData(activity: Activity) =
        Prefs.with(activity).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)!!

    @Test
    fun anUnpaidPurchaseChangesNothingAndTheUserStays() {
        val email = "unpaid@example.com"
        signUp(email)
        // Moving the trial start back one full trial length ends the trial, so the relaunched
        // splash routes to the purchase screen with the trial-over message.
        Host.server.accounts[email]!!.trialStart -= OdysseyServer.TRIAL_LENGTH
        val splash = Host.launch().get()
        Host.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val purchase = Host.follow(splash)
        assertTrue(purchase is InAppPurchasedActivity)
        val message = purchase.findViewById<TextView>(R.id.tvMessage)
        assertEquals(purchase.getString(R.string.str_trial_over), message.text.toString())

        purchase.findViewById<View>(R.id.btnPurchase).performClick()
        // With the unpaid answer the failure message must appear within one idle second while
        // nothing changes: status stays TRIAL on both sides, the expired flag stays set, and no
        // screen opens or finishes.
        Host.idle(1000)
        assertEquals(purchase.getString(R.string.str_purchase_failed), message.text.toString())
        assertEquals(AppConstants.TRIAL, loginData(purchase).data!!.accountStatus)
        assertEquals(AppConstants.TRIAL, Host.server.accounts[email]!!.accountStatus)
        assertTrue(Prefs.with(purchase).getBoolean(PrefsConstants.IS_TRIAL_EXPIRED, false))
        assertFalse(purchase.isFinishing)
        assertNull(shadowOf(purchase).peekNextStartedActivity())
    }

    @Test
    fun aPaidPurchaseIsRecordedAndUnlocksTheJourneys() {
        val email = "paid@example.com"
        val voiceAnalysis = signUp(email)
        assertTrue(voiceAnalysis is VoiceAnalysisActivity)
        voiceAnalysis.findViewById<View>(R.id.btnSkip).performClick()
        val journeys = Robolectric.buildActivity(JourneyActivity::class.java, shadowOf(voiceAnalysis).nextStartedActivity).setup()
        val ivLock = journeys.get().findViewById<View>(R.id.ivLock)
        assertEquals(View.VISIBLE, ivLock.visibility)

        ivLock.performClick()
        // Pausing before the purchase and resuming after mirrors the journey screen going behind
        // the purchase screen and coming back; the lock is only checked once the screen has
        // resumed.
        journeys.pause()
        val purchase = Host.follow(journeys.get())
        assertEquals(purchase.getString(R.string.str_journeys_locked), purchase.findViewById<TextView>(R.id.tvMessage).text.toString())
        BillingStandIn.answer = { true }
        purchase.findViewById<View>(R.id.btnPurchase).performClick()
        Host.waitFor { purchase.isFinishing }

        assertEquals(AppConstants.PURCHASED, Host.server.accounts[email]!!.accountStatus)
        assertEquals(AppConstants.PURCHASED, loginData(purchase).data!!.accountStatus)
        // The default is true, so this passes only if false was actually stored.
        assertFalse(Prefs.with(purchase).getBoolean(PrefsConstants.IS_TRIAL_EXPIRED, true))
        journeys.resume()
        assertEquals(View.GONE, ivLock.visibility)
    }
}
