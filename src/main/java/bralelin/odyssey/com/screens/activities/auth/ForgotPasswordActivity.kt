/*
 * Sends a password-reset request for an email address the user types in. The address is checked
 * for blankness and then for format, and it is posted as the only field of a JSON body to the
 * forgot-password endpoint when the device reports a connection. onCreate inflates the layout and
 * calls initViews, which finds the views and then wires both click listeners. The reply string
 * comes back through the Response interface's gotoGetResponse, is parsed into CommonResponseModel,
 * and its message is toasted.
 */
package bralelin.odyssey.com.screens.activities.auth

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.android.volley.Request
import com.google.gson.Gson

import bralelin.odyssey.com.R
import bralelin.odyssey.com.api.Response
import bralelin.odyssey.com.api.WebServiceClient
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.NetworkConnectionDetector
import bralelin.odyssey.com.common.URLConstants
import bralelin.odyssey.com.model.CommonResponseModel
import bralelin.odyssey.com.screens.SuperActivity

import org.json.JSONObject

class ForgotPasswordActivity : SuperActivity(), View.OnClickListener, Response {
    /**
     * These fields are null until initViews runs, and later code dereferences them with !!.
     */
    var etEnterEmail: EditText? = null
    var ivBack: ImageView? = null
    var btnSendPassword: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        initViews()
    }

    private fun initViews() {
        etEnterEmail = findViewById(R.id.etEnterEmail)
        ivBack = findViewById(R.id.ivBack)
        btnSendPassword = findViewById(R.id.btnSendPassword)

        listeners()
    }

    private fun listeners() {
        btnSendPassword!!.setOnClickListener(this)
        ivBack!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnSendPassword -> {
                // Nothing is sent unless validation passes and a connection is detected. A tap
                // while offline only shows a short toast.
                if (checkValidations()) {
                    if (NetworkConnectionDetector.isConnectingToInternet(this)) {
                        val url: String = URLConstants.BASE_URL + URLConstants.FORGOT_PASSWORD_URL
                        val params = JSONObject()
                        // The email is trimmed here just as in checkValidations, so the value that
                        // was validated is the value that is sent.
                        params.put("email", etEnterEmail!!.text.toString().trim())
                        val webServiceClient = WebServiceClient(this, params)
                        webServiceClient.registerListener(this)
                        webServiceClient.getWebService(Request.Method.POST, url)

                    } else {
                        Toast.makeText(this, resources.getString(R.string.str_please_check_your_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            R.id.ivBack -> {
                onBackPressed()
            }
        }
    }

    private fun checkValidations(): Boolean {
        // Checks stop at the first failure, so blank input gets the enter-your-email message and
        // never reaches the format test. For example, "abc" is not blank but fails isValidEmail,
        // so it gets the valid-email message.
        if (etEnterEmail!!.text.toString().trim().isEmpty()) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_email)
            return false
        } else if (!AppConstants.isValidEmail(etEnterEmail!!.text.toString().trim())) {
            etEnterEmail!!.error = resources.getString(R.string.str_please_enter_your_valid_email)
            return false
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun gotoGetResponse(response: String) {
        val responseModel = Gson().fromJson<CommonResponseModel>(response, CommonResponseModel::class.java)
        // The same message toast is shown for success and for failure. The screen stays open, so
        // the user leaves through ivBack or the back key.
        if (responseModel.status != null && responseModel.status == AppConstants.SUCCESS) {
            Toast.makeText(this, responseModel.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, responseModel.message, Toast.LENGTH_LONG).show()
        }
    }

}
