/*
 * Signs a user in and routes them by the state of their account. The login button validates the
 * email and password fields and checks connectivity. It then posts the email, the password and a
 * device id as JSON through WebServiceClient, with this activity registered as the listener.
 * gotoGetResponse parses the reply into AuthResponseModel and saves it with the call time in
 * Prefs. It then opens the voice analysis screen, the purchase screen or a suspension popup. A
 * failed reply shows its message as a toast, or as a dialog offering to email support when a login
 * is still active elsewhere.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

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
 * Registered with WebServiceClient in onClick; its gotoGetResponse override receives the reply
 * text.
 */
class LoginActivity : SuperActivity(), View.OnClickListener, Response {

    // Defined ui variables
    var etEnterEmail:EditText?=null
    /**
     * All five view fields stay null until initViews fills them from onCreate, and every later !!
     * access relies on that having happened first.
     */
    var etEnterPassword:EditText?=null
    var btnLogin:Button?=null
    var tvSignUp:TextView?=null
    var tvForgotPassword:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // initViews must run after setContentView, because findViewById only finds views in the
        // layout that is already inflated.
        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    // This method is used to initialize view
    private fun initViews() {
        etEnterEmail = findViewById(R.id.etEnterEmail)
        etEnterPassword = findViewById(R.id.etEnterPassword)
        tvForgotPassword = findViewById(R.id.tvForgotPassword)
        tvSignUp = findViewById(R.id.tvSignUp)
        btnLogin = findViewById(R.id.btnLogin)
        // Set on clicks
        listeners()
    }

    // Click listener is used to handle click events
    private fun listeners() {
        // These !! calls throw if any of the three ids is missing from activity_login.
        btnLogin!!.setOnClickListener(this)
        tvSignUp!!.setOnClickListener(this)
        tvForgotPassword!!.setOnClickListener(this)
    }

    // Set on click listener
    override fun onClick(v: View) {
        when (v.id) {
            // Nothing is sent unless checkValidations passes, and with no connection only a toast
            // appears.
            R.id.btnLogin -> if (checkValidations()) {
                if (NetworkConnectionDetector.isConnectingToInternet(this@LoginActivity)) {
                    // Log in from here
                    val url = URLConstants.BASE_URL + URLConstants.LOGIN_URL
                    val json = JSONObject()
                    json.put("email", etEnterEmail!!.text.toString().trim())
                    json.put("password", etEnterPassword!!.text.toString().trim())
                    json.put("uuid", Utils.getUDID(this@LoginActivity))
                    val client = WebServiceClient(this@LoginActivity, json)
                    client.registerListener(this)
                    // The outcome of this call is handled in gotoGetResponse, not here.
                    client.getWebService(Request.Method.POST, url)
                } else
                    Toast.makeText(this@LoginActivity, resources.getString(R.string.str_please_check_your_internet_connection), Toast.LENGTH_SHORT).show()
            }
            // Sign up and forgot password differ only in the first moveToNextScreen flag: true
            // here and false below.
            R.id.tvSignUp -> moveToNextScreen(Intent(this, SignupActivity::class.java), true, true)

            R.id.tvForgotPassword -> moveToNextScreen(Intent(this, ForgotPasswordActivity::class.java), false, true)
        }
    }

    // Check validations from here
    private fun checkValidations(): Boolean {
        var isValid = false
        if (etEnterEmail!!.text.toString().trim().isEmpty()) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_email)
        } else if (!AppConstants.isValidEmail(etEnterEmail!!.text.toString().trim())) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_valid_email)
        } else isValid = true

        // The password only has to be non-blank after trimming; no length or character rule
        // applies.
        if (etEnterPassword!!.text.toString().trim().isEmpty()) {
            etEnterPassword!!.error = resources.getString(R.string.str_please_enter_your_password)
            isValid = false
        }
        return isValid
    }

    override fun gotoGetResponse(response: String) {
        // The whole reply string is mapped onto AuthResponseModel; later branches read status,
        // message and the nested data fields.
        val responseModel = Gson().fromJson<AuthResponseModel>(response, AuthResponseModel::class.java)
        if (responseModel.status != null && responseModel.status == AppConstants.SUCCESS) {
            // The model and the call time are stored before the user status is checked, so they
            // are saved even for a suspended user.
            Prefs.with(this@LoginActivity).save(PrefsConstants.USER_LOGIN_DATA, responseModel)
            Prefs.with(this@LoginActivity).save(PrefsConstants.LAST_API_CALL_TIME, System.currentTimeMillis())
            // Check the user status
            if (responseModel.data!!.status != null && responseModel.data!!.status == AppConstants.ACTIVE) {
                // Check the account status
                if (responseModel.data!!.accountStatus != null && responseModel.data!!.accountStatus == AppConstants.PURCHASED) {
                    // A purchased account clears the trial-expired flag and goes straight to voice
                    // analysis.
                    Prefs.with(this@LoginActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, false)
                    moveToNextScreen(Intent(this, VoiceAnalysisActivity::class.java), true, true)
                } else if (responseModel.data!!.accountStatus != null && responseModel.data!!.accountStatus == AppConstants.TRIAL && getTrialDaysLeft(responseModel.data!!.trialDaysLeft!!)) {
                    // Days left in trial period
                    Prefs.with(this@LoginActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, false)
                    // A trial only reaches this branch when getTrialDaysLeft accepts
                    // trialDaysLeft. getRemainingDays then turns the same value into the stored
                    // remaining-day count.
                    Prefs.with(this@LoginActivity).save(PrefsConstants.TRIAL_REMAINING_DAYS, getRemainingDays(responseModel.data!!.trialDaysLeft!!))
                    moveToNextScreen(Intent(this, VoiceAnalysisActivity::class.java), true, true)
                } else {
                    // Account is not in trial or purchased
                    Prefs.with(this@LoginActivity).save(PrefsConstants.IS_TRIAL_EXPIRED, true)
                    // Any other account status lands here and marks the trial expired: null,
                    // unrecognised, or a trial that getTrialDaysLeft rejects.
                    moveToNextScreen(Intent(this, InAppPurchasedActivity::class.java), true, true)
                }
            } else {
                // Account is no longer active
                val commonDialogPopup = CommonDialogPopup()
                // Suspension uses CommonDialogPopup, not this class's own alertPopup.
                commonDialogPopup.alertPopup(this@LoginActivity, resources.getString(R.string.you_are_suspended_by_admin), false, false, 2)
            }
        } else {
            // Prefixing "" turns a null message into the text "null", so contains cannot throw. A
            // message with "still logged" gets the Email Us dialog, and any other message gets a
            // long toast.
            if (("" + responseModel.message).contains("still logged"))
                alertPopup(this@LoginActivity, responseModel.message.toString(), false, false, 2)
            else
                Toast.makeText(this@LoginActivity, responseModel.message, Toast.LENGTH_LONG).show()
        }
    }

    /****************************
     * Alert Popup is used to alert the message
     */
    fun alertPopup(activity: AppCompatActivity, message: String, twoButton: Boolean, finish: Boolean, type: Int) {
        // Any exception while building the dialog is caught and printed, so a missing view means
        // no popup rather than a crash.
        try {
            val alertDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            alertDialog.window!!.attributes.windowAnimations = R.style.Widget_AppCompat_PopupWindow

            alertDialog.setContentView(R.layout.common_message_dialog)
            // With FLAG_DIM_BEHIND set, 0.6f dims the screen behind the dialog to 60%.
            alertDialog.window!!.attributes.dimAmount = 0.6f
            alertDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Both flags are false, so neither the back key nor a tap outside closes the dialog;
            // only its buttons do.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            val textMessage = alertDialog.findViewById<TextView>(R.id.textMessage)
            textMessage.text = message
            val btnCancel = alertDialog.findViewById<Button>(R.id.btnCancel)
            val btnOk = alertDialog.findViewById<Button>(R.id.btnOk)
            // The cancel button is relabelled and repurposed as a support email action.
            btnCancel.text = "Email Us"
            btnCancel.visibility = View.VISIBLE
            // Ok click event
            btnOk.setOnClickListener(View.OnClickListener { alertDialog.dismiss() })
            btnCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Email Us checks connectivity first, and the dialog closes after the click in
                    // either case.
                    if (!NetworkConnectionDetector.isConnectingToInternet(activity)) {
                        Toast.makeText(activity, activity.resources.getString(R.string.str_connection_error), Toast.LENGTH_SHORT).show()
                    } else {
                        sendEmail(activity, "")
                    }
                    alertDialog.dismiss()
                }
            })
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Opens a mail chooser with an access request addressed to the support team
     */
    fun sendEmail(activity: AppCompatActivity, email: String) {
        Log.i("Send email", "")
        // A plain-text ACTION_SEND intent carries the recipients, subject and body as extras for a
        // mail app.
        val emailIntent = Intent(Intent.ACTION_SEND)

        val TO = arrayOf("admin@company.example",
                "contact@company.example",
                "appsupport@company.example")
        val CC = arrayOf("")

        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "text/plain"
        // The recipient list is a fixed array of three support addresses.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
        emailIntent.putExtra(Intent.EXTRA_CC, CC)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Odyssey App Access Request")
        // The body is a fixed greeting followed by the access request sentence.
        var message = "Hi There\n\n"

        message += "I am trying to login to the Odyssey App and am unable to. Please grant me access"
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            // The chooser lets the user pick a mail app. If none can handle the intent,
            // ActivityNotFoundException is caught and nothing happens.
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            Log.i("Finished sending email...", "")
        } catch (ex: android.content.ActivityNotFoundException) {
        }
    }

}
