/*
 * Copies up to three product prices into the fragment's paywallState, the flow that
 * InvestPaywallContent renders, and chooses the fields by subscription period. Each change goes
 * through the flow's update, which swaps the state atomically. priceDone is set only after all
 * three entries are handled without an exception.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UpdatePriceCoroutine2(private val fragment: BuyProVersionInvestFragment) {
    /**
     * scope is used only in the error log text.
     */
    fun invoke(scope: CoroutineScope) {
        // A null or empty product list leaves both the state and priceDone untouched.
        if((fragment.productList?.size?:0) > 0) {
            try {
                // Exactly indices 0 to 2 are read, so a shorter list makes the lookup throw. The
                // same happens when a null priceString hits !!. The catch logs the error, keeps
                // any earlier updates and leaves priceDone unset. Unknown ids give a null product
                // and are skipped.
                for (i in 0..2) {
                    val product = Products.PRODUCTS.getProduct(fragment.productList?.get(i))
                    if (product != null) {
                        TimberLogger.logDebug("paywallState", "updatePrice")
                        when (product.subscriptionPeriod) {
                            // products without a period leave the state untouched
                            null -> {}

                            "WEEK" -> {
                                // WEEK and MONTH write the same price fields, so if both appear,
                                // the later index wins and isWeekly follows it. For a fractional
                                // price, toInt drops the fraction, so 4.99 becomes 4.
                                fragment.paywallState.update { old ->
                                    old.copy(
                                        weekOrMonthPrice = product.priceString!!,
                                        weekOrMonthPriceInt = product.price.toInt(),
                                        isWeekly = true
                                    )
                                }
                            }

                            "MONTH" -> {
                                fragment.paywallState.update { old ->
                                    old.copy(
                                        weekOrMonthPrice = product.priceString!!,
                                        weekOrMonthPriceInt = product.price.toInt(),
                                        isWeekly = false
                                    )
                                }
                            }

                            "YEAR" -> {
                                fragment.paywallState.update { old ->
                                    old.copy(
                                        yearPrice = product.priceString!!,
                                        yearPriceInt = product.price.toInt()
                                    )
                                }
                            }

                            else -> {
                                // Any other non-null period is shown as the lifetime price.
                                fragment.paywallState.update { old ->
                                    old.copy(lifetimePrice = product.priceString!!)
                                }
                            }
                        }
                    }
                }
                fragment.priceDone = true
            } catch (e: Exception) {
                TimberLogger.logException("error  ${e.message} $scope", e)
            }
        }
    }

}
