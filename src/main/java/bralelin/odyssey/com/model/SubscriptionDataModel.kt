/*
 * Serializable payload holding only a nullable account status code.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class SubscriptionDataModel(
    var accountStatus: Int? = null
): Serializable
