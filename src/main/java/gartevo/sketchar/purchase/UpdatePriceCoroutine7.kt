/*
 * Copies the store prices of the fragment's first two product ids into its paywall state, then
 * marks the prices as done.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger

internal class UpdatePriceCoroutine7(
    private val fragment: BuyProVersionGiftBoxFragment, private val scope: CoroutineScope
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // A null or empty list skips everything, including markPriceDone.
        if ((fragment.productList?.size ?: 0) > 0) {
            try {
                fragment.productList?.getOrNull(0)?.apply {
                    TimberLogger.logDebug("paywallState", "updatePrice")
                    val product = Products.PRODUCTS.getProduct(this)
                    fragment.paywallState.update {
                        it.copy(
                            yearPriceInt = product.price.toInt(),
                            yearPrice = product.priceString!!
                        )
                    }
                }
                // Index 1 fills the offer price fields, so a one-item list leaves them unchanged.
                fragment.productList?.getOrNull(1)?.apply {
                    TimberLogger.logDebug("paywallState", "updatePrice")
                    val product = Products.PRODUCTS.getProduct(this)
                    fragment.paywallState.update {
                        it.copy(
                            yearOfferPriceInt = product.price.toInt(),
                            yearOfferPrice = product.priceString!!
                        )
                    }
                }
                // Reached only when no step threw. A null priceString makes the `!!` throw, and
                // the catch below then skips this call.
                fragment.markPriceDone()
            } catch (e: Exception) {
                TimberLogger.logException("error  ${e.message} $scope", e)
            }
        }
    }
}
