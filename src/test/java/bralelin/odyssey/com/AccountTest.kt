/*
 * Runs each account job in Robolectric from a fresh launch, driving the screens by typing into
 * fields and clicking views. Each test checks the outcome on the screens, on the toasts and
 * dialogs Robolectric records, in the saved Prefs and in the OdysseyServer accounts. setUp calls
 * Host.prepare before each test, and every server change goes through the lock in server(). Tests
 * wait for replies with Host.waitFor and reach a started screen with Host.follow.
 */
package bralelin.odyssey.com

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.android.volley.NetworkDispatcher

import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity
import bralelin.odyssey.com.screens.activities.auth.ChangePasswordActivitiy
import bralelin.odyssey.com.screens.activities.auth.ForgotPasswordActivity
import bralelin.odyssey.com.screens.activities.auth.InAppPurchasedActivity
import bralelin.odyssey.com.screens.activities.auth.LoginActivity
import bralelin.odyssey.com.screens.activities.auth.SignupActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.OdysseyServer

/** The account jobs, each driven from the launcher through the real screens and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Read fresh each time, since Robolectric gives each test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Host.prepare()

    private fun text(id: Int) = app.getString(id)

    /** Changes the stand-in's accounts under its lock, as its handler reads them. */
    private fun <T> server(change: () -> T): T = synchronized(Host.server) { change() }

    /**
     * Registers an account keyed by its email, with id u-<email> and PASSWORD, and returns it so a
     * test can change its fields later.
     */
    private fun account(email: String) =
        server { OdysseyServer.Account("u-$email", "Ann", email, PASSWORD).also { Host.server.accounts[email] = it } }

    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null when the field shows no error.
     */
    private fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()

    /** The screen opened next, once the server's reply has arrived (Robolectric keeps one queue). */
    private fun next(from: Activity): Intent {
        // Returns the intent without removing it, so the test can still inspect or follow it.
        Host.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).peekNextStartedActivity()
    }

    /**
     * Reads the class name, then pops the intent so later peeks on that activity do not see it
     * again.
     */
    private fun routed(from: Activity): String = next(from).component!!.className.also { shadowOf(from).nextStartedActivity }

    private fun toast(expected: String) = Host.waitFor { ShadowToast.getTextOfLatestToast() == expected }

    /**
     * Null when no dialog has been shown yet.
     */
    private fun popup(): TextView? = ShadowDialog.getLatestDialog()?.findViewById(R.id.textMessage)

    /**
     * Launches, lets Host.idle(3000) pass, then returns the screen the splash started; trialRules
     * casts the result to LoginActivity.
     */
    private fun loginScreen(): Activity {
        val splash = Host.launch().get()
        Host.idle(3000)
        return Host.follow(splash)
    }

    private fun logIn(email: String): Activity {
        val login = loginScreen()
        login.type(R.id.etEnterEmail, email)
        login.type(R.id.etEnterPassword, PASSWORD)
        login.tap(R.id.btnLogin)
        // Waits for the reply to start the next screen before following it.
        next(login)
        return Host.follow(login)
    }

    /**
     * Null once nothing is saved under the login key, as after a logout.
     */
    private fun saved() = Prefs.with(app).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)

    @Test
    fun startWhenLoggedInRoutesByServerOrSavedData() {
        val account = account("j2@example.com")
        logIn(account.email)
        // The current network info is kept so it can be restored after each offline step.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo

        // Offline, a trial saved a moment ago still has days left.
        shadowOf(manager).setActiveNetworkInfo(null)
        var splash = Host.launch().get()
        Host.idle(3000)
        assertEquals(VoiceAnalysisActivity::class.java.name, routed(splash))

        // Online, the server's record decides: the trial is over.
        shadowOf(manager).setActiveNetworkInfo(network)
        // Moving the trial start back by a full TRIAL_LENGTH makes the server's record show the
        // trial as over.
        server { account.trialStart -= OdysseyServer.TRIAL_LENGTH }
        assertEquals(InAppPurchasedActivity::class.java.name, routed(Host.launch().get()))
        // The default is false, so true here shows that the launch saved the expiry.
        assertTrue(Prefs.with(app).getBoolean(PrefsConstants.IS_TRIAL_EXPIRED, false))

        // Offline, the saved expiry holds even though the server now has a purchase.
        server { account.accountStatus = OdysseyServer.PURCHASED }
        shadowOf(manager).setActiveNetworkInfo(null)
        splash = Host.launch().get()
        Host.idle(3000)
        assertEquals(InAppPurchasedActivity::class.java.name, routed(splash))

        shadowOf(manager).setActiveNetworkInfo(network)
        // Back online, the server's purchase wins over the saved expiry.
        assertEquals(VoiceAnalysisActivity::class.java.name, routed(Host.launch().get()))

        // A suspended account gets the admin popup and no next screen.
        server { account.status = OdysseyServer.SUSPENDED }
        splash = Host.launch().get()
        Host.waitFor { popup()?.text == text(R.string.you_are_suspended_by_admin) }
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // Offline, the saved suspension shows the popup without asking the server.
        server { account.status = OdysseyServer.ACTIVE }
        shadowOf(manager).setActiveNetworkInfo(null)
        ShadowDialog.reset()
        splash = Host.launch().get()
        // Checked without waiting: offline, the popup is already up when launch returns.
        assertEquals(text(R.string.you_are_suspended_by_admin), popup()!!.text)
        Host.idle(3000)
        // Even after the same Host.idle(3000) that lets an offline launch route, nothing is
        // started.
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun logInValidatesSavesRoutesAndReportsFailures() {
        val account = account("j3@example.com")
        val login = loginScreen()
        // With both fields empty, one tap sets both errors.
        login.tap(R.id.btnLogin)
        assertEquals(text(R.string.str_please_enter_your_email), login.error(R.id.etEnterEmail))
        assertEquals(text(R.string.str_please_enter_your_password), login.error(R.id.etEnterPassword))
        // Has no dot after the @, which Patterns.EMAIL_ADDRESS rejects.
        login.type(R.id.etEnterEmail, "j3@example")
        login.tap(R.id.btnLogin)
        assertEquals(text(R.string.str_please_enter_your_valid_email), login.error(R.id.etEnterEmail))

        login.type(R.id.etEnterEmail, account.email)
        login.type(R.id.etEnterPassword, "wrong")
        login.tap(R.id.btnLogin)
        toast("Invalid email or password.")

        // An account still tied to another device's uuid gets the still-logged-in popup instead of
        // a login.
        server { account.uuid = "another-device" }
        login.type(R.id.etEnterPassword, PASSWORD)
        login.tap(R.id.btnLogin)
        Host.waitFor { popup()?.text?.contains("still logged") == true }
        // On this popup the Cancel button is relabelled Email Us and opens a mail chooser around
        // an ACTION_SEND intent.
        val emailUs = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCancel)
        assertEquals("Email Us", emailUs.text)
        emailUs.performClick()
        // Reading nextStartedActivity removes the chooser from the queue.
        val chooser = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // Clearing the uuid lets the same tap succeed.
        server { account.uuid = null }
        login.tap(R.id.btnLogin)
        assertEquals(VoiceAnalysisActivity::class.java.name, routed(login))
        assertEquals(server { account.accessToken }, saved()!!.data!!.accessToken)
        // The default is true, so false here shows that login saved the flag.
        assertFalse(Prefs.with(app).getBoolean(PrefsConstants.IS_TRIAL_EXPIRED, true))
    }

    @Test
    fun signUpValidatesSavesAndRoutes() {
        val login = loginScreen()
        login.tap(R.id.tvSignUp)
        val signup = Host.follow(login)
        assertTrue(signup is SignupActivity)
        signup.tap(R.id.btnNext)
        assertEquals(text(R.string.str_please_enter_your_user_profile_name), signup.error(R.id.etEnterProfileName))
        assertEquals(text(R.string.str_please_enter_your_email), signup.error(R.id.etEnterEmail))
        assertEquals(text(R.string.str_please_enter_your_password), signup.error(R.id.etEnterPassword))
        // Has no @ at all.
        signup.type(R.id.etEnterEmail, "j4.example.com")
        signup.tap(R.id.btnNext)
        assertEquals(text(R.string.str_please_enter_your_valid_email), signup.error(R.id.etEnterEmail))

        signup.type(R.id.etEnterProfileName, "Jo")
        signup.type(R.id.etEnterEmail, "j4@example.com")
        signup.type(R.id.etEnterPassword, PASSWORD)
        signup.tap(R.id.btnNext)
        assertEquals(VoiceAnalysisActivity::class.java.name, routed(signup))
        // The name typed on signup reached the server's record.
        assertEquals("Jo", server { Host.server.accounts["j4@example.com"]!!.firstName })
        assertEquals("j4@example.com", saved()!!.data!!.email)
    }

    @Test
    fun forgotPasswordValidatesAndToastsTheServersMessage() {
        val login = loginScreen()
        login.tap(R.id.tvForgotPassword)
        val forgot = Host.follow(login)
        assertTrue(forgot is ForgotPasswordActivity)
        forgot.tap(R.id.btnSendPassword)
        assertEquals(text(R.string.str_please_enter_your_email), forgot.error(R.id.etEnterEmail))
        forgot.type(R.id.etEnterEmail, "j5@")
        forgot.tap(R.id.btnSendPassword)
        assertEquals(text(R.string.str_please_enter_your_valid_email), forgot.error(R.id.etEnterEmail))
        forgot.type(R.id.etEnterEmail, "nobody-j5@example.com")
        forgot.tap(R.id.btnSendPassword)
        toast("No account uses this email.")
        // Every call goes through the one request queue, starting no more threads
        val dispatchers = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher }
        forgot.tap(R.id.btnSendPassword)
        // An equal count of Volley NetworkDispatcher threads shows that the second request did not
        // start a queue of its own.
        assertEquals(dispatchers, Thread.getAllStackTraces().keys.count { it is NetworkDispatcher })
        toast("No account uses this email.")
    }

    @Test
    fun changePasswordValidatesAndToastsTheServersMessage() {
        val account = account("j6@example.com")
        val voice = logIn(account.email)
        voice.tap(R.id.ivChangePassword)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnChangePassword).performClick()
        val change = Host.follow(voice)
        assertTrue(change is ChangePasswordActivitiy)
        change.tap(R.id.btnUpdatePassword)
        assertEquals(text(R.string.str_please_enter_your_old_password), change.error(R.id.etEnterOldPassword))
        assertEquals(text(R.string.str_please_enter_your_new_password), change.error(R.id.etEnterNewPassword))
        assertEquals(text(R.string.str_please_enter_your_confirm_password), change.error(R.id.etConfirmPassword))
        change.type(R.id.etEnterOldPassword, PASSWORD)
        change.type(R.id.etEnterNewPassword, "newer-one")
        change.type(R.id.etConfirmPassword, "newer-two")
        change.tap(R.id.btnUpdatePassword)
        // Mismatched new and confirm passwords are caught on the confirm field.
        assertEquals(text(R.string.str_pass_not_same), change.error(R.id.etConfirmPassword))
        change.type(R.id.etConfirmPassword, "newer-one")
        change.tap(R.id.btnUpdatePassword)
        toast("Your password has been changed.")
        assertEquals("newer-one", server { account.password })
    }

    @Test
    fun logOutAsksAndClearsTheSession() {
        val account = account("j10@example.com")
        val voice = logIn(account.email)
        // Back and the ivBack button both bring up the same two-button logout question.
        voice.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.are_you_sure_you_want_to_logout), popup()!!.text)
        val no = dialog.findViewById<Button>(R.id.btnCancel)
        assertEquals(View.VISIBLE, no.visibility)
        // Cancel only closes the dialog: the screen stays and nothing new is started.
        no.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(voice.isFinishing)
        assertNull(shadowOf(voice).peekNextStartedActivity())

        voice.tap(R.id.ivBack)
        dialog = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.are_you_sure_you_want_to_logout), popup()!!.text)
        dialog.findViewById<Button>(R.id.btnOk).performClick()
        val intent = next(voice)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val cleared = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with the two flags ignores any other flags the intent carries.
        assertEquals(cleared, intent.flags and cleared)
        assertNull(saved())
        // The server's token is cleared as well as the saved login data.
        assertNull(server { account.accessToken })
        // The screen was finished by the OK path.
        assertTrue(voice.isFinishing)
    }

    @Test
    fun serverErrorsLogOutOrToast() {
        val account = account("j17@example.com")
        logIn(account.email)
        // The session ends on the server: the next call gets 401 and the app logs out.
        server { account.accessToken = "issued-elsewhere" }
        val splash = Host.launch().get()
        val intent = next(splash)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The 401 path also removes the saved login data.
        assertNull(saved())

        // A device without an id: the server refuses with an error body, shown as a toast.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        val login = Host.follow(splash)
        login.type(R.id.etEnterEmail, account.email)
        login.type(R.id.etEnterPassword, PASSWORD)
        login.tap(R.id.btnLogin)
        toast("Missing field\nuuid is required.")
        // An error reply shows a toast and opens no screen.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun trialRules() {
        val screen = loginScreen() as LoginActivity
        val day = OdysseyServer.DAY
        // getTrialDaysLeft is false for one millisecond under DAY and true for exactly DAY.
        assertFalse(screen.getTrialDaysLeft(day - 1))
        assertTrue(screen.getTrialDaysLeft(day))
        // Whole days round down: one millisecond under three days gives 2.
        assertEquals(2, screen.getRemainingDays(3 * day - 1))

        // Nothing saved: the gap runs from the epoch.
        assertFalse(screen.checkTrialDaysPendingOffline())
        val prefs = Prefs.with(app)
        prefs.save(PrefsConstants.TRIAL_REMAINING_DAYS, 3)
        prefs.save(PrefsConstants.LAST_API_CALL_TIME, System.currentTimeMillis() - 3 * day + 60000)
        // With three days left, a last call one minute short of three days ago still counts as
        // pending. Exactly three days ago does not, and neither does a last call two days in the
        // future.
        assertTrue(screen.checkTrialDaysPendingOffline())
        prefs.save(PrefsConstants.LAST_API_CALL_TIME, System.currentTimeMillis() - 3 * day)
        assertFalse(screen.checkTrialDaysPendingOffline())
        prefs.save(PrefsConstants.LAST_API_CALL_TIME, System.currentTimeMillis() + 2 * day)
        assertFalse(screen.checkTrialDaysPendingOffline())
    }

    private companion object {
        /**
         * Shared by account(), the logins, the signup and the password change.
         */
        const val PASSWORD = "secret-1"
    }
}
