package bralelin.odyssey.com.common

import android.content.Context
import android.net.ConnectivityManager

/**
 * This class represents NetworkConnectionDetector entity which tells whether the device is online
 */
object NetworkConnectionDetector {

    fun isConnectingToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
