/*
 * Copies the prices of the first three products in the fragment's productList into its
 * paywallState, choosing fields by each product's subscriptionPeriod. Each change goes through
 * MutableStateFlow.update, which reapplies the copy until it is set atomically. Week and month
 * products share weekOrMonthPrice, with isWeekly telling them apart, so whichever comes later in
 * the list wins. Year products fill the trial or the plain year fields. priceDone is set only once
 * all three entries are handled without an exception.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger

class BuyProVersionV35UpdatePriceCoroutine(private val fragment: BuyProVersionV35Fragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
            // A null list counts as empty; a list with one or two entries passes this check, but
            // get(i) then throws, which is caught, so earlier updates stay and priceDone stays
            // unset.
            if (fragment.productList?.size ?: 0 > 0 ) {
                try {
                    for (i in 0 until 3) {
                        // A null product is skipped and the loop goes on.
                        val product = Products.PRODUCTS.getProduct(fragment.productList?.get(i))
                        product?.let {
                            TimberLogger.logDebug("paywallState", "updatePrice i=$i" +
                                    " period=${it.subscriptionPeriod}" +
                                    " price=${it.priceString}" +
                                    " hasTrial=${it.hasTrialPeriod()}")

                            // Matching is on exact upper-case strings; a WEEK or MONTH product
                            // with a null priceString throws on !!.
                            when (it.subscriptionPeriod) {
                                "WEEK" ->
                                    fragment.paywallState.update { state ->
                                        state.copy(
                                            weekOrMonthPrice = it.priceString!!,
                                            isWeekly = true
                                        )
                                    }

                                "MONTH" -> fragment.paywallState.update { state ->
                                    state.copy(
                                        weekOrMonthPrice = it.priceString!!,
                                        isWeekly = false
                                    )
                                }

                                "YEAR" -> {
                                    val hasTrialPeriod = it.hasTrialPeriod()
                                    TimberLogger.logDebug("paywallState","PERIOD_YEAR: price=${it.priceString}, hasTrialPeriod=$hasTrialPeriod")
                                    // A null hasTrialPeriod throws here and ends the loop through
                                    // the catch.
                                    if (hasTrialPeriod!!) {
                                        fragment.paywallState.update { state ->
                                            state.copy(
                                                yearTrialPriceInt = it.price.toInt(),
                                                yearTrialPrice = it.priceString!!
                                            )
                                        }
                                        // Also fills the plain year fields when the trial price
                                        // just stored is empty.
                                        if (fragment.paywallState.value.yearTrialPrice.isEmpty()) {
                                            fragment.paywallState.update { state ->
                                                state.copy(
                                                    yearPriceInt = it.price.toInt(),
                                                    yearPrice = it.priceString!!
                                                )
                                            }
                                        }

                                    } else {
                                        fragment.paywallState.update { state ->
                                            state.copy(
                                                yearPriceInt = it.price.toInt(),
                                                yearPrice = it.priceString!!
                                            )
                                        }
                                    }

                                }

                                // a product without a period leaves the state unchanged
                                null -> {}

                                else -> fragment.paywallState.update { state ->
                                    state.copy(
                                        yearTrialPrice = it.priceString
                                    )
                                }
                            }
                        }
                    }
                    // Reached only after all three indices ran without throwing.
                    fragment.priceDone = true
                } catch (e: Exception) {
                    TimberLogger.logException( "error  ${e.message} $scope",e)
                }
            }
    }
}
