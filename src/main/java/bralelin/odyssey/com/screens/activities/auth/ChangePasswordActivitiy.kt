/*
 * Lets a signed-in user change their password. It reads the old, new and confirm fields and checks
 * them locally. Only when all checks pass and a connection is reported does it POST the old and
 * new passwords with the stored user id. onCreate sets the layout and then initViews finds the
 * views before it wires the listeners, so onClick depends on that order having run. The server's
 * reply arrives as a string in gotoGetResponse, is parsed into CommonResponseModel, and its
 * message is shown as a toast while the screen stays open.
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
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.common.URLConstants
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.model.CommonResponseModel
import bralelin.odyssey.com.screens.SuperActivity

import org.json.JSONObject

class ChangePasswordActivitiy : SuperActivity(), View.OnClickListener, Response {
    /**
     * These view fields stay null until initViews runs, and every later access uses !!, so they
     * must not be touched before onCreate has set the layout.
     */
    var etEnterOldPassword: EditText? = null
    var etEnterNewPassword: EditText? = null
    var etConfirmPassword: EditText? = null
    var btnUpdatePassword: Button? = null
    var ivBack: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        initViews()
    }

    private fun initViews() {
        etEnterOldPassword = findViewById(R.id.etEnterOldPassword)
        etEnterNewPassword = findViewById(R.id.etEnterNewPassword)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        btnUpdatePassword = findViewById(R.id.btnUpdatePassword)
        ivBack = findViewById(R.id.ivBack)
        // Listeners are attached only after every view has been found, because listeners
        // dereferences ivBack and btnUpdatePassword with !!.
        listeners()
    }

    private fun listeners() {
        ivBack!!.setOnClickListener(this)
        btnUpdatePassword!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnUpdatePassword -> {

                // Validation runs before the connectivity check, so field errors still appear when
                // the device is offline.
                if (checkValidations()) {
                    if (NetworkConnectionDetector.isConnectingToInternet(this)) {
                        // The saved login is read again on each tap. If none is stored or it has
                        // no data, user_id below is null, and org.json's put with a null value
                        // leaves that key out of the body.
                        val userResponse = Prefs.with(this).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
                        val url: String = URLConstants.BASE_URL + URLConstants.CHANGE_PASSWORD_URL
                        val params = JSONObject()
                        // Both passwords are trimmed here, matching the trimmed comparison in
                        // checkValidations, so a new password typed as "abc " is sent as "abc".
                        params.put("password", etEnterNewPassword!!.text.toString().trim())
                        params.put("old_password", etEnterOldPassword!!.text.toString().trim())
                        params.put("user_id", userResponse?.data?.user_id)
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

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun checkValidations(): Boolean {
        var status = true
        // Every check runs without returning early, so all failing fields show their error at
        // once. For example, an empty old password with new "abc" and confirm "abd" flags both the
        // old field and the confirm field, and the method returns false.
        if (etEnterOldPassword!!.text.toString().trim().isEmpty()) {
            etEnterOldPassword!!.error = resources.getString(R.string.str_please_enter_your_old_password)
            status = false
        }

        if (etEnterNewPassword!!.text.toString().trim().isEmpty()) {
            etEnterNewPassword!!.error = resources.getString(R.string.str_please_enter_your_new_password)
            status = false
        }

        if (etConfirmPassword!!.text.toString().trim().isEmpty()) {
            etConfirmPassword!!.error = resources.getString(R.string.str_please_enter_your_confirm_password)
            status = false
        } else if (etConfirmPassword!!.text.toString().trim() != etEnterNewPassword!!.text.toString().trim()) {
            etConfirmPassword!!.error = resources.getString(R.string.str_pass_not_same)
            status = false
        }
        return status
    }


    override fun gotoGetResponse(response: String) {
        val responseModel = Gson().fromJson<CommonResponseModel>(response, CommonResponseModel::class.java)
        // The reply's message is toasted whether or not status equals AppConstants.SUCCESS. The
        // fields are not cleared and the activity is not finished in either case.
        if (responseModel.status != null && responseModel.status == AppConstants.SUCCESS) {
            Toast.makeText(this, responseModel.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, responseModel.message, Toast.LENGTH_LONG).show()
        }
    }


}
