package bralelin.odyssey.com.common

/**
 * This class represents URLConstants entity which contains all api-urls
 */
object URLConstants {

    // The system property odyssey.base_url points the app at another server, such as the stand-in.
    val BASE_URL: String get() = System.getProperty("odyssey.base_url") ?: "http://203.0.113.10/live/odyssey_app/public/api_v1/"
    val LOGIN_URL = "login-uuid"
    val SIGNUP_URL = "register-uuid"
    val FORGOT_PASSWORD_URL = "forgot-password"

    val CHANGE_PASSWORD_URL = "change-password-user"

    val LOGOUT_URL: String = "logout-user"
    val CHECK_ACTIVATION_URL: String = "check-activation"
    val UPDATE_PAYMENT_STATUS_URL: String = "update-user"


    val CHECK_PAYMENT_STATUS: String = "Payment/checkPayment"
    val CHECK_RECORD_URL: String = "check-record"
}
