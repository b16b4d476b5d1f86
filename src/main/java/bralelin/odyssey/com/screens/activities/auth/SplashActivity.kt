/*
 * Routes the user from a splash screen to login, voice analysis or in-app purchase, based on saved
 * login data and account status. onCreate loads the cached login model and a trial-expired flag
 * from Prefs, and onResume acts on them. With a saved login and a connection, onResume posts a
 * record check with the user id and device id, and gotoGetResponse makes the routing decision from
 * the server's answer. Offline, or with no saved login, the decision is made from cached data
 * after a 3-second delay on the handler, which onPause clears.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.android.volley.Request
import com.google.gson.Gson
import bralelin.odyssey.com.R
import bralelin.odyssey.com.api.Response
import bralelin.odyssey.com.api.WebServiceClient
import bralelin.odyssey.com.common.AppConstants.ACTIVE
import bralelin.odyssey.com.common.AppConstants.PURCHASED
import bralelin.odyssey.com.common.AppConstants.SUCCESS
import bralelin.odyssey.com.common.AppConstants.TRIAL
import bralelin.odyssey.com.common.CommonDialogPopup
import bralelin.odyssey.com.common.NetworkConnectionDetector
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants.IS_TRIAL_EXPIRED
import bralelin.odyssey.com.common.PrefsConstants.LAST_API_CALL_TIME
import bralelin.odyssey.com.common.PrefsConstants.TRIAL_REMAINING_DAYS
import bralelin.odyssey.com.common.PrefsConstants.USER_LOGIN_DATA
import bralelin.odyssey.com.common.URLConstants.BASE_URL
import bralelin.odyssey.com.common.URLConstants.CHECK_RECORD_URL
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.SuperActivity
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity
import org.json.JSONObject

class SplashActivity : SuperActivity(), Response {

    /**
     * Loaded in getPrefsData with a default of false, so it is non-null after onCreate and the !!
     * in the offline branch holds; only the offline decision reads it.
     */
    var isTrialExpired: Boolean? = null
    /**
     * Cached login data; null means nobody has logged in, which sends the user to LoginActivity.
     */
    var authResponseModel: AuthResponseModel? = null
    /**
     * Runs the delayed routing blocks, so onPause can cancel them all at once.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Runs once per creation, while onResume can run many times; the fields must be set before
        // onResume reads them.
        getPrefsData()
    }

    private fun getPrefsData() {
        authResponseModel = Prefs.with(this).getObject(
            USER_LOGIN_DATA,
            AuthResponseModel::class.java
        )
        isTrialExpired = Prefs.with(this).getBoolean(IS_TRIAL_EXPIRED, false)
    }

    override fun onResume() {
        super.onResume()

        if (authResponseModel != null) {
            // Online, no delay is posted: routing waits for the reply through gotoGetResponse.
            if (NetworkConnectionDetector.isConnectingToInternet(this)) {
                val checkRecordURL = BASE_URL + CHECK_RECORD_URL
                val jsonObject = JSONObject()
                // If data or user_id is null, JSONObject.put drops the key instead of sending a
                // null value.
                jsonObject.put("user_id", authResponseModel?.data?.user_id)
                jsonObject.put("uuid", Utils.getUDID(this))
                val webServiceClient = WebServiceClient(this, jsonObject)
                // Makes this activity the listener, so the reply arrives in gotoGetResponse.
                webServiceClient.registerListener(this)
                webServiceClient.getWebService(Request.Method.POST, checkRecordURL)
            } else {
                // A non-active cached status shows the suspension popup and routes nowhere; the !!
                // throws if the saved model has no data.
                if (authResponseModel!!.data!!.status != ACTIVE) {
                    CommonDialogPopup().alertPopup(
                        this,
                        this.resources.getString(R.string.you_are_suspended_by_admin), false, false, 2
                    )
                } else {
                    handler.postDelayed({
                        // Branch order matters: PURCHASED beats a stored expired flag, and the
                        // flag beats TRIAL. For example, TRIAL with isTrialExpired true goes to
                        // the purchase screen without checking days. A null accountStatus falls to
                        // else and sets the flag to true.
                        when {
                            (authResponseModel!!.data!!.accountStatus != null && (authResponseModel!!.data!!.accountStatus == PURCHASED)) -> {
                                //  user in-app payment purchased and not expired
                                Prefs.with(this).save(IS_TRIAL_EXPIRED, false)
                                redirectToVoiceAnalysisScreen()
                            }
                            isTrialExpired!! -> {
                                Prefs.with(this).save(IS_TRIAL_EXPIRED, true)
                                redirectToInAppPurchaseScreen()
                            }
                            (authResponseModel!!.data!!.accountStatus != null && (authResponseModel!!.data!!.accountStatus == TRIAL
                                    )) && checkTrialDaysPendingOffline() -> {
                                //  user started trial & trial days are not expired
                                Prefs.with(this).save(IS_TRIAL_EXPIRED, false)
                                redirectToVoiceAnalysisScreen()
                            }
                            else -> {
                                //  user started trial & trial days are expired
                                Prefs.with(this).save(IS_TRIAL_EXPIRED, true)
                                redirectToInAppPurchaseScreen()
                            }
                        }
                    }, 3000) //Stay for 3 sec
                }
            }
        } else {
            // With no saved login, the only route is LoginActivity after the same 3-second wait.
            handler.postDelayed({
                val intentLogin = Intent(this, LoginActivity::class.java)
                moveToNextScreen(intentLogin, true, true)
            }, 3000) //Stay for 3 sec
        }

    }

    // The 3 second wait starts again on the next onResume.
    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback, so no redirect fires while the screen is
        // not in front.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun gotoGetResponse(response: String) {
        // This local shadows the field, so the field keeps the cached copy from onCreate.
        val authResponseModel = Gson().fromJson(response, AuthResponseModel::class.java)
        if (authResponseModel?.status != null && (authResponseModel.status == SUCCESS)
        ) {
            // Saved only on SUCCESS, together with the call time in epoch milliseconds.
            Prefs.with(this).save(USER_LOGIN_DATA, authResponseModel)
            Prefs.with(this).save(LAST_API_CALL_TIME, System.currentTimeMillis())

            // This uses the same order as the offline check, with the suspension test first and
            // trial days taken from the server's trialDaysLeft; the !! on data throws if a success
            // reply has no data.
            when {
                (authResponseModel.data!!.status != ACTIVE) -> {
                    CommonDialogPopup().alertPopup(
                        this,
                        this.resources.getString(R.string.you_are_suspended_by_admin), false, false, 2
                    )
                }
                (authResponseModel.data?.accountStatus != null
                        && (authResponseModel.data?.accountStatus == PURCHASED)) -> {
                    //  user in-app payment purchased and not expired
                    Prefs.with(this).save(IS_TRIAL_EXPIRED, false)
                    redirectToVoiceAnalysisScreen()
                }
                (authResponseModel.data?.accountStatus != null && (authResponseModel.data?.accountStatus == TRIAL)
                        &&  //  user started trial & trial days are not expired
                        (getTrialDaysLeft(authResponseModel.data!!.trialDaysLeft!!))) -> {
                    Prefs.with(this).save(IS_TRIAL_EXPIRED, false)
                    // Stores the remaining days derived from the server count so other screens can
                    // read them.
                    Prefs.with(this).save(TRIAL_REMAINING_DAYS, getRemainingDays(authResponseModel.data!!.trialDaysLeft!!))
                    redirectToVoiceAnalysisScreen()
                }
                else -> {
                    Prefs.with(this).save(IS_TRIAL_EXPIRED, true)
                    redirectToInAppPurchaseScreen()
                }
            }
        } else {
            // On a non-success reply, the server message is shown and no route is taken, so the
            // user stays on the splash screen.
            Toast.makeText(this, authResponseModel?.message, Toast.LENGTH_LONG).show()
        }
    }

    fun redirectToInAppPurchaseScreen() {
        val intentPlans = Intent(this, InAppPurchasedActivity::class.java)
        // CLEAR_TOP with NEW_TASK keeps the splash screen from staying under the next screen; the
        // purchase and voice analysis redirects set the same flags.
        intentPlans.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        moveToNextScreen(intentPlans, true, true)
    }

    fun redirectToVoiceAnalysisScreen() {
        val intentVoiceAnalysis = Intent(this, VoiceAnalysisActivity::class.java)
        intentVoiceAnalysis.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        moveToNextScreen(intentVoiceAnalysis, true, true)
    }
}
