/*
 * Copies billing prices into a FeatureBasedPaywallFragment's paywallState. run looks up the first
 * three product ids through Products.PRODUCTS and, based on each product's subscription period,
 * writes the week-or-month, year, trial or lifetime price as atomic state updates. It then marks
 * prices done on the fragment. Any exception is logged and stops the loop, and updates already
 * made stay in place.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

/**
 * Подтягивает продукты из биллинга и пишет цены в [FeatureBasedPaywallFragment.paywallState].
 */
class UpdatePriceCoroutine(
    private val fragment: FeatureBasedPaywallFragment,
    val scope: CoroutineScope,
) {

    /**
     * MutableStateFlow.update reruns the transform if another writer changed the value meanwhile,
     * so concurrent runs do not overwrite each other's fields.
     */
    private inline fun update(transform: (PaywallState) -> PaywallState) {
        fragment.paywallState.update(transform)
    }

    fun run() {
        // A null or empty list skips everything, including markPriceDone.
        if ((fragment.productList?.size ?: 0) > 0) {
            try {
                // Exactly indexes 0, 1 and 2 are read, so extra ids are ignored. A list of one or
                // two ids throws IndexOutOfBoundsException, which is caught below before
                // markPriceDone runs.
                for (i in 0..2) {
                    // An id with no matching product is skipped.
                    Products.PRODUCTS.getProduct(fragment.productList?.get(i))?.let { product ->
                        TimberLogger.logDebug("paywallState", "updatePrice")
                        // A product with a null period writes nothing, so lifetimePrice comes only
                        // from a non-null period other than MONTH, YEAR or WEEK.
                        if (product.subscriptionPeriod != null) {
                            when (product.subscriptionPeriod) {
                                "MONTH" -> {
                                    // MONTH and WEEK share weekOrMonthPrice, so the later index
                                    // wins. For example, WEEK at 0 and MONTH at 1 leaves the month
                                    // price with isWeekly false.
                                    update { current ->
                                        current.copy(
                                            weekOrMonthPrice = product.priceString!!,
                                            isWeekly = false,
                                        )
                                    }
                                }

                                "YEAR" -> {
                                    // A trial YEAR product sets the trial price, and sets the year
                                    // price only if none was set yet. A non-trial one always
                                    // overwrites the year price. For example, 59.99
                                    // becomes 59.
                                    if (product.hasTrialPeriod()!!) {
                                        update { current ->
                                            current.copy(
                                                yearTrialPrice = product.priceString!!,
                                                yearTrialPriceInt = product.price.toInt(),
                                            )
                                        }
                                        // This reads the state after the trial update above, so a
                                        // non-empty year price here came from an earlier index in
                                        // the loop.
                                        if (fragment.paywallState.value.yearPrice.isEmpty()) {
                                            update { current ->
                                                current.copy(
                                                    yearPrice = product.priceString!!,
                                                    yearPriceInt = product.price.toInt(),
                                                )
                                            }
                                        }
                                    } else {
                                        update { current ->
                                            current.copy(
                                                yearPrice = product.priceString!!,
                                                yearPriceInt = product.price.toInt(),
                                            )
                                        }
                                    }
                                }

                                "WEEK" -> {
                                    // WEEK also writes weekOrMonthPrice, but with isWeekly set to
                                    // true.
                                    update { current ->
                                        current.copy(
                                            weekOrMonthPrice = product.priceString!!,
                                            isWeekly = true,
                                        )
                                    }
                                }

                                else -> {
                                    // Any other period string is treated as lifetime.
                                    update { current ->
                                        current.copy(
                                            lifetimePrice = product.priceString!!,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when all three indexes were processed without an exception.
                fragment.markPriceDone()
            } catch (e: Exception) {
                // This also catches the NullPointerException thrown by the !! operators, for
                // example on a null priceString.
                TimberLogger.logException("error  ${e.message} $scope", e)
            }
        }
    }
}
