/*
 * Nullable account fields for an activation check; strings default to empty, numbers to null.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class DataModelCheckActivation(
    var firstName: String? = "",
    var email: String? = "",
    var accessToken: String? = "",
    var status: Int? = null,
    var accountStatus: Int? = null,
    var isVerified: Int? = null,
    var trialDaysLeft: Long? = null,
): Serializable
