/*
 * Shows why the purchase screen opened, based on the isJourneyActivity extra, and on a tap asks
 * BillingStandIn.purchase for PRODUCT_ID. When that returns true, the paid status is posted to the
 * server with the saved user id. The reply, through gotoGetResponse, updates the saved login data
 * and then either closes the screen or opens VoiceAnalysisActivity. When purchase returns false,
 * only the message changes and nothing is sent.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.android.volley.Request
import com.google.gson.Gson

import billing.BillingStandIn
import bralelin.odyssey.com.R
import bralelin.odyssey.com.api.Response
import bralelin.odyssey.com.api.WebServiceClient
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.common.URLConstants
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.model.SubscriptionModel
import bralelin.odyssey.com.screens.SuperActivity
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity

import org.json.JSONObject

/**
 * Purchase screen, opened when the trial is over or from the journeys' lock. A paid purchase is
 * recorded with the server before the user goes on.
 */
class InAppPurchasedActivity : SuperActivity(), View.OnClickListener, Response {
    var tvMessage: TextView? = null
    var btnPurchase: Button? = null
    /**
     * Set from the launching intent and false when the extra is missing; it picks both the message
     * and where the user goes after a recorded purchase.
     */
    private var isJourneyActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_purchased)
        isJourneyActivity = intent.getBooleanExtra("isJourneyActivity", false)
        initViews()
    }

    private fun initViews() {
        tvMessage = findViewById(R.id.tvMessage)
        btnPurchase = findViewById(R.id.btnPurchase)
        tvMessage!!.text = getString(if (isJourneyActivity) R.string.str_journeys_locked else R.string.str_trial_over)
        btnPurchase!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.btnPurchase) {
            if (BillingStandIn.purchase(PRODUCT_ID)) {
                val loginData = Prefs.with(this).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
                val params = JSONObject()
                // Null when nothing is saved, and JSONObject.put then drops the user_id key.
                params.put("user_id", loginData?.data?.user_id)
                params.put("account_status", AppConstants.PURCHASED)
                val webServiceClient = WebServiceClient(this, params)
                webServiceClient.registerListener(this)
                webServiceClient.getWebService(Request.Method.POST, URLConstants.BASE_URL + URLConstants.UPDATE_PAYMENT_STATUS_URL)
            } else {
                // No request is sent, so the user can tap again.
                tvMessage!!.text = getString(R.string.str_purchase_failed)
            }
        }
    }

    /**
     * The recorded account status goes into the saved login data, so every screen sees the
     * purchase.
     */
    override fun gotoGetResponse(response: String) {
        val subscriptionModel = Gson().fromJson(response, SubscriptionModel::class.java)
        if (subscriptionModel.status == AppConstants.SUCCESS) {
            val loginData = Prefs.with(this).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
            // If the reply has no data, the saved status becomes null.
            loginData?.data?.accountStatus = subscriptionModel.data?.accountStatus
            if (loginData != null) Prefs.with(this).save(PrefsConstants.USER_LOGIN_DATA, loginData)
            // Clears the saved expiry flag, which AccountTest shows steering start-up to this
            // screen while offline.
            Prefs.with(this).save(PrefsConstants.IS_TRIAL_EXPIRED, false)
            if (isJourneyActivity) {
                // Opened from a journey: finishing returns to the screen below instead of starting
                // a new one.
                finish()
            } else {
                moveToNextScreen(Intent(this, VoiceAnalysisActivity::class.java), true, true)
            }
        } else {
            // A failed status leaves the saved data as it was.
            Toast.makeText(this, subscriptionModel.message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val PRODUCT_ID = "odyssey_full_access"
    }
}
