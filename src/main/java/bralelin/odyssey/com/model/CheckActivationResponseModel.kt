/*
 * Serializable reply carrying status, message and an optional activation-check payload.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class CheckActivationResponseModel(
    var status: Int? = null,
    var message: String? = "",
    var data: DataModelCheckActivation? = null
): Serializable
