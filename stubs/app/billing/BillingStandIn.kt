/*
 * Stand-in for the app store's billing service, which cannot be had here: every purchase it is
 * asked for comes back unpaid. Only the tests swap in another answer.
 */
package billing

object BillingStandIn {
    /**
     * Whether the store took the payment for the product.
     */
    var answer: (productId: String) -> Boolean = { false }

    fun purchase(productId: String): Boolean = answer(productId)
}
