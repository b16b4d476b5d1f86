/*
 * Serializable reply carrying status, message and an optional SubscriptionDataModel payload.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class SubscriptionModel(
    var status: Int? = null,
    var message: String? = "",
    var data: SubscriptionDataModel? = null,
): Serializable
