/*
 * Sends authenticated HTTP calls through Volley for an activity, showing a progress dialog while
 * each call runs and passing successful bodies to a registered Response listener as strings.
 * getWebService sends the constructor's JSONObject, and getRawService and getRawServiceMultipart
 * send a caller-supplied string. All three build the same headers from package info, the device
 * id, the locale and the saved login token. Each call records its URL, clears the shared queue's
 * cache, shows the dialog and then enqueues the request. Failures become toasts, and a 401 on JSON
 * requests or a 500/403 from the token refresh URL ends in logoutUser, which wipes preferences and
 * opens the login screen.
 */
package bralelin.odyssey.com.api

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.common.TransparentProgressDialog
import bralelin.odyssey.com.common.Validations
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.activities.auth.LoginActivity

import java.io.UnsupportedEncodingException
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity supplies the dialog, toasts, headers and navigation; jsonParam is sent only by
 * getWebService, and the raw variants ignore it.
 */
class WebServiceClient(internal var mActivity: Activity, internal var jsonParam: JSONObject) {
    /**
     * This is read once, when init builds the dialog, so changing it later does not change the
     * dialog's text.
     */
    internal var message = "Please wait..."
    /**
     * Each client has one dialog: every call shows it and every listener path dismisses it, so
     * overlapping calls on one client share it.
     */
    internal var dialog: TransparentProgressDialog
    /**
     * Each call overwrites this, and the error handlers read it to detect the token refresh call;
     * with overlapping calls it holds the latest URL.
     */
    internal var processingURL: String = ""

    /**
     * This stays null until registerListener runs, so a success arriving before then throws at the
     * non-null assertion.
     */
    internal var listener: Response? = null

    init {
        dialog = TransparentProgressDialog(mActivity, R.drawable.apiprogrss, message)
    }

    /**
     * methodType is a Volley Request.Method value, and the request body is the constructor's
     * jsonParam.
     */
    fun getWebService(methodType: Int, url: String) {
        this.processingURL = url

        val queue = requestQueue(mActivity)
        // Every request starts with an emptied Volley cache, so no earlier stored response can be
        // served for it.
        queue.cache.clear()
        dialog.show()

        Log.e("WebServiceClient", "Odyssey URL -- " + url)
        Log.e("WebServiceClient", "Odyssey Req -- " + this.jsonParam.toString())

        val req = object : JsonObjectRequest(methodType, url, jsonParam,
            object : com.android.volley.Response.Listener<JSONObject> {
                override fun onResponse(response: JSONObject) {
                    Log.e("WebServiceClient", "Response:::::::::::::: " + response.toString())
                    dialog.dismiss()

                    val v = Validations()

                    // Valid JSON goes to the listener; otherwise the user sees the invalid-JSON
                    // toast and the listener is not called.
                    if (v.isJSONValid(response.toString())) {
                        if (!response.equals("null") && !response.equals("")) {
                            Log.e("WebServiceClient", "Odyssey Resp -- " + response.toString())
                            listener!!.gotoGetResponse(response.toString())
                        } else
                            Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_time_out_), Toast.LENGTH_LONG).show()
                    } else
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_json_not_valid), Toast.LENGTH_LONG).show()
                }
            },
            object : com.android.volley.Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    // Any error body is logged first, whatever the error type.
                    if (error.networkResponse != null) {
                        try {
                            if (error.networkResponse.data != null) {
                                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                                Log.e("response2error", "" + responseBody)
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                    }

                    dialog.dismiss()

                    // The check compares the exact class, so only a plain TimeoutError gets the
                    // timeout toast.
                    if (error.javaClass == TimeoutError::class.java)
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_time_out_), Toast.LENGTH_LONG).show()
                    else if (error.networkResponse != null && error.networkResponse.data != null) {
                        //get response body and parse with appropriate encoding
                        val responseBody = String(error.networkResponse.data, charset("utf-8"))
                        // The message of this VolleyError is the response body itself, which is
                        // parsed below.
                        val volleyError = VolleyError(responseBody)

                        try {
                            // A 401 logs the user out directly, with no toast.
                            if (error.networkResponse.statusCode == 401) {
                                logoutUser()
                            } else {
                                // The body must have the shape {"error":{"message":"Bad
                                // input","details":"Name missing"}}, which shows "Bad input" and
                                // "Name missing" on two lines; a body that is not JSON or lacks a
                                // field falls to the catch.
                                val jsonObject = JSONObject(volleyError.message)
                                Toast.makeText(
                                    mActivity,
                                    jsonObject.getJSONObject("error").getString("message") + "\n" + jsonObject.getJSONObject("error").getString("details"),
                                    Toast.LENGTH_LONG
                                ).show()

                                // A 500 or 403 counts as a failed session only when the failing
                                // call was the token refresh.
                                if (error.networkResponse.statusCode == 500 || error.networkResponse.statusCode == 403) {
                                    if (processingURL.contains("TokenAuth/Refresh")) {
                                        logoutUser()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_somthing_is_wrong), Toast.LENGTH_LONG).show()
                        }
                    } else
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_connection_error), Toast.LENGTH_SHORT).show()
                }
            }) {

            // Volley asks for these headers when it sends the request, so the token in preferences
            // at that moment is the one used.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json"
                headers["Accept"] = "application/json"
                headers["Accept-Charset"] = "UTF-8"

                try {
                    // If the package lookup fails, Build-Version is simply left out.
                    val pInfo = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0)
                    val version = pInfo.versionName
                    headers["Build-Version"] = version
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                headers["App-Mode"] = "live"
                headers["Platform"] = "1"
                headers["Device-Id"] = Settings.Secure.getString(
                    mActivity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                val locale = Locale.getDefault()
                // Only the language code is sent, for example "en" for an English (United States)
                // locale.
                headers["Accept-Language"] = locale.language

                // When saved login data exists, a Bearer token is added; login data whose data
                // field is null throws here.
                val response = Prefs.with(mActivity).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
                if (response != null) { //User logged in
                    headers["Authorization"] = "Bearer " + response.data!!.accessToken
                }

                return headers
            }
        }

        // With a 30 second timeout, one retry and a multiplier of 1, the retry's timeout doubles
        // to 60 seconds, so a silent server takes about 90 seconds to time out.
        req.setRetryPolicy(
            DefaultRetryPolicy(
                30 * 1000, 1, 1f
            )
        )
        queue.add(req)
    }

    /**
     * This must be called before a response arrives, and a later call replaces the earlier
     * listener.
     */
    fun registerListener(modelData: Response) {
        listener = modelData
    }

    /**
     * This sends input as the raw body and handles the reply through createMyReqSuccessListener
     * and createMyReqErrorListener.
     */
    fun getRawService(methodType: Int, url: String, input: String) {
        this.processingURL = url

        val queue = requestQueue(mActivity)
        queue.cache.clear()

        dialog.show()

        val req = object : com.android.volley.toolbox.StringRequest(methodType, url,
            createMyReqSuccessListener(),
            createMyReqErrorListener()) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                // Kotlin's toByteArray encodes the string as UTF-8.
                return input.toByteArray()
            }

            // This builds the same header set as getWebService.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json"
                headers["Accept"] = "application/json"
                headers["Accept-Charset"] = "UTF-8"

                try {
                    val pInfo = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0)
                    val version = pInfo.versionName
                    headers["Build-Version"] = version
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                headers["App-Mode"] = "live"
                headers["Platform"] = "1"
                headers["Device-Id"] = Settings.Secure.getString(
                    mActivity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                val locale = Locale.getDefault()
                headers["Accept-Language"] = locale.language

                val response = Prefs.with(mActivity).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
                if (response != null) { //User logged in
                    headers["Authorization"] = "Bearer " + response.data!!.accessToken
                }

                return headers
            }

            // Overriding this declares the raw body as JSON instead of the form type that
            // StringRequest uses by default.
            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        req.setRetryPolicy(
            DefaultRetryPolicy(
                30 * 1000, 1, 1f
            )
        )

        queue.add(req)
    }

    /**
     * Builds the same request as getRawService: a JSON content type, the same headers and a raw
     * string body.
     */
    fun getRawServiceMultipart(methodType: Int, url: String, input: String) {
        this.processingURL = url

        val queue = requestQueue(mActivity)
        queue.cache.clear()

        dialog.show()

        // Because it shares listeners with getRawService, its outcomes are handled the same way.
        val req = object : com.android.volley.toolbox.StringRequest(methodType, url,
            createMyReqSuccessListener(),
            createMyReqErrorListener()) {
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return input.toByteArray()
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json"
                headers["Accept"] = "application/json"
                headers["Accept-Charset"] = "UTF-8"

                try {
                    val pInfo = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0)
                    val version = pInfo.versionName
                    headers["Build-Version"] = version
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                headers["App-Mode"] = "live"
                headers["Platform"] = "1"
                headers["Device-Id"] = Settings.Secure.getString(
                    mActivity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                val locale = Locale.getDefault()
                headers["Accept-Language"] = locale.language

                val response = Prefs.with(mActivity).getObject(PrefsConstants.USER_LOGIN_DATA, AuthResponseModel::class.java)
                if (response != null) { //User logged in
                    headers["Authorization"] = "Bearer " + response.data!!.accessToken
                }

                return headers
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        req.setRetryPolicy(
            DefaultRetryPolicy(
                30 * 1000, 1, 1f
            )
        )

        queue.add(req)
    }

    /**
     * A response that is valid JSON and neither "null" (in any case) nor empty goes to the
     * listener; a "null" or empty body gets the timeout toast.
     */
    private fun createMyReqSuccessListener(): com.android.volley.Response.Listener<String> {
        return object : com.android.volley.Response.Listener<String> {
            override fun onResponse(response: String) {
                dialog.dismiss()
                val v = Validations()
                if (v.isJSONValid(response)) {
                    if (!response.equals(
                            "null",
                            ignoreCase = true
                        ) && !response.equals("", ignoreCase = true)
                    ) {
                        listener!!.gotoGetResponse(response)
                    } else
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_time_out_), Toast.LENGTH_LONG).show()
                } else
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_json_not_valid), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * This matches the JSON request's error handling except that it has no 401 branch, and its
     * connection-error toast is long.
     */
    private fun createMyReqErrorListener(): com.android.volley.Response.ErrorListener {
        return com.android.volley.Response.ErrorListener { error ->
            try {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val responseBody = String(error.networkResponse.data, charset("utf-8"))
                    Log.e("response2error", "" + responseBody)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            dialog.dismiss()

            // Only a plain TimeoutError, matched by exact class, shows the timeout toast.
            if (error.javaClass == TimeoutError::class.java) {
                Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_time_out_), Toast.LENGTH_LONG).show()
            } else if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody = String(error.networkResponse.data, charset("utf-8"))
                val volleyError = VolleyError(responseBody)

                try {
                    // This expects the same {"error":{"message","details"}} body as getWebService,
                    // and any other body gets the generic toast.
                    val jsonObject = JSONObject(volleyError.message)
                    Toast.makeText(
                        mActivity,
                        jsonObject.getJSONObject("error").getString("message") + "\n" + jsonObject.getJSONObject("error").getString("details"),
                        Toast.LENGTH_LONG
                    ).show()

                    // A 500 or 403 logs the user out only when the failing URL was the token
                    // refresh call.
                    if (error.networkResponse.statusCode == 500 || error.networkResponse.statusCode == 403) {
                        if (processingURL.contains("TokenAuth/Refresh")) {
                            logoutUser()
                        }
                    }
                } catch (e: JSONException) {
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_somthing_is_wrong), Toast.LENGTH_LONG).show()
                }
            } else
                Toast.makeText(mActivity, mActivity.resources.getString(R.string.str_connection_error), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * This opens the login screen, clears stored preferences and closes the current activity.
     */
    fun logoutUser() {
        val loginIntent = Intent(mActivity, LoginActivity::class.java)
        // These flags start a new task and clear the existing one, so Back cannot return to the
        // logged-in screens.
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(loginIntent)
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Clearing all preferences removes the login data, so later requests carry no
        // Authorization header.
        Prefs.with(mActivity).removeAll()
        mActivity.finish()
    }

    companion object {
        // One queue for the whole app, so its dispatcher threads are started once.
        private var requestQueue: RequestQueue? = null

        /**
         * The queue is created on first use and reused afterwards; building it on the application
         * context keeps it from holding the first activity.
         */
        private fun requestQueue(activity: Activity): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(activity.applicationContext).also { requestQueue = it }
    }
}
