/*
 * Fills paywallState with prices for the first three product ids in productList. Each id is looked
 * up in Products.PRODUCTS, and the subscription period unit chooses which state field it sets.
 * markPriceDone runs only after all three entries are handled. Any exception ends the pass early,
 * skips markPriceDone and is logged.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger

internal fun BuyProVersionLongFragment.updatePriceCoroutine6(scope: CoroutineScope) {
    // A null or empty list skips everything, markPriceDone included.
    if ((productList?.size ?: 0) > 0) {
        try {
            // Reads fixed indices 0..2, so a list of one or two entries throws at get, and the
            // catch below ends the loop.
            for (i in 0..2) {
                val product =
                    Products.PRODUCTS.getProduct(productList?.get(i))
                if (product != null) {
                    TimberLogger.logDebug(
                        "paywallState",
                        "updatePrice"
                    )
                    val subscriptionPeriod =
                        product.subscriptionPeriod
                    // A product without a period leaves the state unchanged.
                    if (subscriptionPeriod != null) {
                        when (subscriptionPeriod) {
                            "MONTH" -> {
                                paywallState.update {
                                    it.copy(
                                        isWeekly = false,
                                        weekOrMonthPrice = product.priceString
                                    )
                                }
                            }

                            "YEAR" -> {
                                // A trial year product fills the trial fields. It also fills
                                // yearPrice only while that is empty, so a plain year product seen
                                // later overwrites it. For example, trial at index 0 and plain at
                                // index 1 leave the plain price in yearPrice.
                                if (product.hasTrialPeriod()) {
                                    paywallState.update {
                                        it.copy(
                                            yearTrialPrice = product.priceString,
                                            yearTrialPriceInt = product.price.toInt()
                                        )
                                    }
                                    if (paywallState.value.yearPrice
                                            .isEmpty()
                                    ) {
                                        paywallState.update {
                                            it.copy(
                                                yearPrice = product.priceString,
                                                yearPriceInt = product.price.toInt()
                                            )
                                        }
                                    }
                                } else {
                                    paywallState.update {
                                        it.copy(
                                            yearPrice = product.priceString,
                                            yearPriceInt = product.price.toInt()
                                        )
                                    }
                                }
                            }

                            "WEEK" -> {
                                paywallState.update {
                                    it.copy(
                                        isWeekly = true,
                                        weekOrMonthPrice = product.priceString
                                    )
                                }
                            }

                            else -> {
                                // Any other unit name, such as "DAY", is stored as the lifetime
                                // price.
                                paywallState.update {
                                    it.copy(lifetimePrice = product.priceString)
                                }
                            }
                        }
                    }
                }
            }
            markPriceDone()
        } catch (e: Exception) {
            // The scope appears only in the log message and is not otherwise used.
            TimberLogger.logException("error  " + e.message + " " + scope, e)
        }
    }
}
