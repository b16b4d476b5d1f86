/*
 * Lets a new user sign up from a screen with name, email and password fields, and routes them
 * according to the server's reply. A click on Next runs the field checks and a connectivity check.
 * It then posts a JSON body through WebServiceClient, with this activity registered as its
 * Response listener. The reply comes back in gotoGetResponse, which saves the login data and picks
 * the next screen from the account and trial status.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.android.volley.Request
import com.google.gson.Gson

import bralelin.odyssey.com.R
import bralelin.odyssey.com.api.Response
import bralelin.odyssey.com.api.WebServiceClient
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.CommonDialogPopup
import bralelin.odyssey.com.common.NetworkConnectionDetector
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.common.URLConstants
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.SuperActivity
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity

import org.json.JSONObject

/**
 * <h1>SignupActivity</h1>
 * For SignupActivity flow related stuff
 */
class SignupActivity : SuperActivity(), View.OnClickListener, Response {

    /**
     * The widget fields stay null until initViews binds them from onCreate; every later access
     * uses !!, so nothing may touch them before setContentView and initViews have run.
     */
    var btnNext: Button? = null
    var tvExistingUserLogIn: TextView? = null
    var etEnterProfileName: EditText? = null
    var etEnterEmail: EditText? = null
    var etEnterPassword: EditText? = null


    /**
     * To call corresponding super method
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        initViews()
    }


    /**
     * To bind the reference of a widget from a xml and perform various operation
     */
    private fun initViews() {
        etEnterProfileName = findViewById(R.id.etEnterProfileName)
        etEnterEmail = findViewById(R.id.etEnterEmail)
        etEnterPassword = findViewById(R.id.etEnterPassword)
        btnNext = findViewById(R.id.btnNext)
        tvExistingUserLogIn = findViewById(R.id.tvExistingUserLogIn)
        // Listeners are attached only after every view is bound, because listeners() dereferences
        // btnNext and tvExistingUserLogIn with !!.
        listeners()
    }

    /**
     * To set click listeners to the widgets
     */
    private fun listeners() {
        btnNext!!.setOnClickListener(this)
        tvExistingUserLogIn!!.setOnClickListener(this)
    }

    /**
     * To handle click events of a views
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnNext -> {
                // Validation runs before the connectivity check, so a user who is offline with
                // empty fields sees the field errors rather than the connection toast.
                if (checkValidations()) {
                    if (NetworkConnectionDetector.isConnectingToInternet(this@SignupActivity)) {
                        val queryUrl = URLConstants.BASE_URL + URLConstants.SIGNUP_URL
                        val jsonObject = JSONObject()
                        jsonObject.put("first_name", etEnterProfileName!!.text.toString().trim())
                        jsonObject.put("email", etEnterEmail!!.text.toString().trim())
                        jsonObject.put("password", etEnterPassword!!.text.toString().trim())
                        jsonObject.put("uuid", Utils.getUDID(this@SignupActivity))
                        val webServiceClient = WebServiceClient(this@SignupActivity, jsonObject)
                        // The listener is registered before getWebService starts the request, so
                        // the reply can be delivered to gotoGetResponse.
                        webServiceClient.registerListener(this@SignupActivity)
                        webServiceClient.getWebService(Request.Method.POST, queryUrl)
                    } else {
                        Toast.makeText(this@SignupActivity, resources.getString(R.string.str_please_check_your_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            R.id.tvExistingUserLogIn -> redirectToLoginScreen()
            else -> {
            }
        }
    }


    private fun redirectToLoginScreen() {
        moveToNextScreen(Intent(this@SignupActivity, LoginActivity::class.java), true, true)
    }


    /**
     * The default back handling runs first, and then the login screen is opened, so leaving
     * sign-up by back leads to LoginActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        redirectToLoginScreen()
    }

    /**
     * To check current view data validation/s
     */
    private fun checkValidations(): Boolean {
        // Every field is checked without stopping at the first failure, so each invalid field
        // shows its own error at once.
        var isValid = true
        if (etEnterProfileName!!.text.toString().trim().isEmpty()) {
            etEnterProfileName!!.error = resources.getString(R.string.str_please_enter_your_user_profile_name)
            isValid = false
        }
        // An empty email gets only the "enter your email" error; the format check via
        // AppConstants.isValidEmail runs only when text is present.
        if (etEnterEmail!!.text.toString().trim().isEmpty()) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_email)
            isValid = false
        } else if (!AppConstants.isValidEmail(etEnterEmail!!.text.toString().trim())) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_valid_email)
            isValid = false
        }
        if (etEnterPassword!!.text.toString().trim().isEmpty()) {
            etEnterPassword!!.error = resources.getString(R.string.str_please_enter_your_password)
            isValid = false
        }
        return isValid
    }

    override fun gotoGetResponse(response: String) {
        // The raw reply string is parsed into AuthResponseModel; any status other than
        // AppConstants.SUCCESS just shows the server's message and leaves the user on this screen.
        val authResponseModel = Gson().fromJson(response, AuthResponseModel::class.java)
        if (authResponseModel.status != AppConstants.SUCCESS) {
            Toast.makeText(this@SignupActivity, authResponseModel.message, Toast.LENGTH_LONG).show()
        } else {
            // The login data and the current time are saved before any status branch, so they are
            // stored even when the account then turns out to be suspended or without a purchase.
            Prefs.with(this@SignupActivity).save(PrefsConstants.USER_LOGIN_DATA, authResponseModel)
            Prefs.with(this@SignupActivity).save(PrefsConstants.LAST_API_CALL_TIME, System.currentTimeMillis())
            // When data.status is anything but AppConstants.ACTIVE, a suspension popup is shown
            // and no screen change happens here.
            if (authResponseModel.data!!.status != AppConstants.ACTIVE) {
                CommonDialogPopup().alertPopup(this@SignupActivity, this@SignupActivity.resources.getString(R.string.you_are_suspended_by_admin), false, false, 2)
            } else {
                if (authResponseModel.data!!.accountStatus != AppConstants.PURCHASED) {
                    // A TRIAL account goes to VoiceAnalysisActivity only when getTrialDaysLeft
                    // accepts its trialDaysLeft, and the remaining-day count is saved alongside;
                    // otherwise the trial is marked expired and the purchase screen opens.
                    if (authResponseModel.data!!.accountStatus != null && authResponseModel.data!!.accountStatus == AppConstants.TRIAL) {
                        if (getTrialDaysLeft(authResponseModel.data!!.trialDaysLeft!!)) {
                            Prefs.with(this@SignupActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, false)
                            Prefs.with(this@SignupActivity).save(PrefsConstants.TRIAL_REMAINING_DAYS, getRemainingDays(authResponseModel.data!!.trialDaysLeft!!))
                            moveToNextScreen(Intent(this@SignupActivity, VoiceAnalysisActivity::class.java), true, true)
                        } else {
                            Prefs.with(this@SignupActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, true)
                            moveToNextScreen(Intent(this@SignupActivity, InAppPurchasedActivity::class.java), true, true)
                        }
                    } else {
                        // Any other non-purchased account status, null included, is treated as an
                        // expired trial and sent to InAppPurchasedActivity.
                        Prefs.with(this@SignupActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, true)
                        moveToNextScreen(Intent(this@SignupActivity, InAppPurchasedActivity::class.java), true, true)
                    }
                } else {
                    // A PURCHASED account clears the expired flag and goes straight to
                    // VoiceAnalysisActivity without any trial-day check.
                    Prefs.with(this@SignupActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, false)
                    moveToNextScreen(Intent(this@SignupActivity, VoiceAnalysisActivity::class.java), true, true)
                }
            }
        }
    }


}
