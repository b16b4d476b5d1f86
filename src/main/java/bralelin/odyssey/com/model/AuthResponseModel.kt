/*
 * Serializable reply carrying status, message and an optional UserDataModel payload.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class AuthResponseModel(
    var status: Int? = null,
    var message: String? = "",
    var data: UserDataModel? = null,
) : Serializable
