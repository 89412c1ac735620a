/*
 * Copies the prices of the first three products in productList into paywallState, choosing the
 * fields by each product's subscription period, and then calls markPriceDone. Any exception is
 * logged and leaves the prices partly updated without marking them done.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.logException
import gartevo.sketchar.purchase.Products.PRODUCTS

suspend fun BuyProVersionLongFragment2.updateFeatureSheetPrice(coroutineScope: CoroutineScope) {

    // An empty or null list skips everything, including markPriceDone; a list shorter than three
    // entries makes get throw, which the catch logs.
    if (productList.orEmpty().size > 0) {
        try {

            (0..2).forEach {  eachIdx ->
                (PRODUCTS.getProduct(productList?.get(eachIdx)))?.let {
                    // Entries are handled in order, so for MONTH and WEEK the last one wins
                    // weekOrMonthPrice. For example, [yearly, weekly, other] sets yearPrice, sets
                    // weekOrMonthPrice with isWeekly true, and sets yearTrialPrice.
                    when (it.getSubscriptionPeriod()) {
                        "YEAR" -> {
                            paywallState.update { state -> state.copy(
                                        yearPriceInt = it.price.toInt(),
                                        yearPrice = it.priceString!!
                                    )  }
                        }

                        "MONTH" -> {
                            paywallState.update { state -> state.copy(
                                        weekOrMonthPrice = it.priceString!!,
                                        isWeekly = false
                                    )  }
                        }
                        "WEEK" -> {
                            paywallState.update { state -> state.copy(
                                        weekOrMonthPrice = it.priceString!!,
                                        isWeekly = true
                                    )  }
                        }
                        else -> {
                            paywallState.update { state -> state.copy(
                                        yearTrialPrice = it.priceString!!
                                    )  }
                        }
                    }
                }
            }

            markPriceDone()

        } catch (e: Exception) {
            logException("error  ${e.message} $coroutineScope", e)
        }
    }
}
