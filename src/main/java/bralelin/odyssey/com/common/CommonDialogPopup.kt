/*
 * Builds a full-screen translucent message dialog on the given activity. For type 1 it also sends
 * a logout request, and the reply comes back to this object. alertPopup stores the activity, so
 * logout and gotoGetResponse, which both read it, only work after alertPopup has run. The
 * WebServiceClient made in logout stays in a field so gotoGetResponse can call logoutUser on it.
 */
package bralelin.odyssey.com.common

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.google.gson.Gson

import bralelin.odyssey.com.R
import bralelin.odyssey.com.api.Response
import bralelin.odyssey.com.api.WebServiceClient
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.model.CommonResponseModel

import org.json.JSONObject

/**
 * Shows a message with OK and, when twoButton is set, Cancel. Type 1 asks to log out: OK then
 * logs the user out with the server.
 */
class CommonDialogPopup : Response {
    private var activity: AppCompatActivity? = null
    private var webServiceClient: WebServiceClient? = null

    fun alertPopup(activity: AppCompatActivity, message: String, twoButton: Boolean, finish: Boolean, type: Int) {
        this.activity = activity
        try {
            val alertDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            alertDialog.window!!.attributes.windowAnimations = R.style.Widget_AppCompat_PopupWindow
            alertDialog.setContentView(R.layout.common_message_dialog)
            alertDialog.window!!.attributes.dimAmount = 0.6f
            alertDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Neither Back nor a touch outside closes it, so only Cancel or OK ends the dialog.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.findViewById<TextView>(R.id.textMessage).text = message
            val btnCancel = alertDialog.findViewById<Button>(R.id.btnCancel)
            val btnOk = alertDialog.findViewById<Button>(R.id.btnOk)
            btnCancel.visibility = if (twoButton) View.VISIBLE else View.GONE
            btnCancel.setOnClickListener { alertDialog.dismiss() }
            // OK dismisses first, then sends the logout request when type is 1, then finishes the
            // activity if finish is set.
            btnOk.setOnClickListener {
                alertDialog.dismiss()
                if (type == 1) logout()
                if (finish) activity.finish()
            }
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logout() {
        // Needs alertPopup to have set the activity first.
        val activity = activity!!
        val loginData = Prefs.with(activity).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
        val params = JSONObject()
        // With no saved login data the value is null, and JSONObject.put with null removes the
        // key, so user_id is then left out of the body.
        params.put("user_id", loginData?.data?.user_id)
        params.put("uuid", Utils.getUDID(activity))
        webServiceClient = WebServiceClient(activity, params)
        // The reply is handed to this popup's gotoGetResponse.
        webServiceClient!!.registerListener(this)
        webServiceClient!!.getWebService(Request.Method.POST, URLConstants.BASE_URL + URLConstants.LOGOUT_URL)
    }

    /**
     * Once the server has ended the session, the client's own logout clears the saved data and
     * opens the login screen on a task of its own.
     */
    override fun gotoGetResponse(response: String) {
        val responseModel = Gson().fromJson(response, CommonResponseModel::class.java)
        if (responseModel.status == AppConstants.SUCCESS) {
            webServiceClient!!.logoutUser()
        } else {
            // Any status other than SUCCESS keeps the session and shows the server's message.
            Toast.makeText(activity, responseModel.message, Toast.LENGTH_LONG).show()
        }
    }
}
