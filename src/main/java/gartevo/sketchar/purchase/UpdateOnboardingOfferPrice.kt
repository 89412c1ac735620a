/*
 * Writes the first product's price into the year fields and the second product's price into the
 * offer fields of paywallState, then calls markPriceDone, or onPriceLoadFailed if any step throws.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.logException
import gartevo.sketchar.purchase.Products.PRODUCTS

suspend fun BuyProOfferFragment.updateOnboardingOfferPrice(coroutineScope: CoroutineScope) {

    if (productList.orEmpty().size > 0) {
        try {
            // getOrNull makes a missing second entry skip its update instead of failing; an empty
            // list triggers neither markPriceDone nor onPriceLoadFailed.
            productList?.getOrNull(0)?.let { prod1 -> PRODUCTS.getProduct(prod1)?. let {
                paywallState.update { state -> state.copy(
                            yearPriceInt = it.price.toInt(),
                            yearPrice = it.priceString!!
                        )  }    } }
            productList?.getOrNull(1)?.let { prod1 -> PRODUCTS.getProduct(prod1)?. let {
                paywallState.update { state -> state.copy(
                            yearOfferPriceInt = it.price.toInt(),
                            yearOfferPrice = it.priceString!!
                        )  }    } }

            markPriceDone()
        } catch (e: Exception) {
            onPriceLoadFailed()
            logException("error ${e.message} $coroutineScope", e)
        }
    }
}
