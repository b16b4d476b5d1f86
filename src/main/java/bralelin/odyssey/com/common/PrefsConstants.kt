package bralelin.odyssey.com.common

/**
 * This class represents PrefsConstants entity which contains all SharedPreferences keys
 */
object PrefsConstants {
    val USER_LOGIN_DATA = "USER_LOGIN_DATA"
    val IS_TRIAL_EXPIRED = "IS_TRIAL_EXPIRED"
    val TRIAL_REMAINING_DAYS = "TRIAL_REMAINING_DAYS"
    val LAST_API_CALL_TIME = "LAST_API_CALL_TIME"
    val IS_VOICE_RECORDED = "IS_VOICE_RECORDED"



}
