/*
 * Serializable reply carrying status, message and an empty DataModel payload.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class CommonResponseModel(
    var status: Int? = null,
    var message: String? = "",
    var data: DataModel? = null,
): Serializable
