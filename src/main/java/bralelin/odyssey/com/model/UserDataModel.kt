/*
 * Nullable user record; name, email and token default to empty strings, while numbers, user_id and
 * uuid default to null.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class UserDataModel(
    var firstName: String? = "",
    var email: String? = "",
    var accessToken: String? = "",
    var status: Int? = null,
    var accountStatus: Int? = null,
    var isVerified: Int? = null,
    var trialDaysLeft: Long? = null,
    var user_id: String? = null,
    var uuid: String? = null,
): Serializable
