package bralelin.odyssey.com.common

import android.util.Patterns

/**
 * This class represents AppConstants entity which contains the values the server replies with
 * and the keys shared between screens
 */
object AppConstants {
    // Reply status
    const val SUCCESS = 1

    // User status
    const val ACTIVE = 1

    // Account status
    const val PURCHASED = 1
    const val TRIAL = 0

    // Intent extra that carries the picked journeys to the playlist
    const val PLAYLIST = "PLAYLIST"

    // True while the picks come from the last voice scan
    var WITH_VOICE_SCAN = false

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
