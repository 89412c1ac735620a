/*
 * Handles Adapty results, and mode decides how each value is read. Mode 0 treats the value as a
 * product list: it registers every product in Products.PRODUCTS, caches the list in
 * PaywallFragment.productLists and passes it on. Any other mode treats the value as a localized
 * view configuration: it caches it in PaywallFragment.viewConfigs and passes it on. In both modes,
 * failures are dropped and finished is never called.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import gartevo.sketchar.base.TimberLogger

@Suppress("UNCHECKED_CAST")
class PaywallProductsCallback<T>(private val mode: Int, private val paywallId: String, private val finished: (T) -> Unit) : ResultCallback<Any> {

    override fun onResult(result: AdaptyResult<Any>) {
        result as AdaptyResult<Any>

        when (mode) {
            0 -> {
                if (result is AdaptyResult.Success) {
                    val products = result.value as List<AdaptyPaywallProduct>

                    products.forEach { product ->
                        val subscriptionDetails = product.subscriptionDetails
                        // This holds the unit name of the subscription's own period, not of a
                        // trial phase. It is null when the product has no subscription details.
                        val trialPeriod = subscriptionDetails?.subscriptionPeriod?.unit?.name
                        // Only the first free-trial phase counts. durationPeriod takes that
                        // phase's unit name, or null when there is no trial phase.
                        val trialOffer =
                            subscriptionDetails?.introductoryOfferPhases?.firstOrNull {
                                it.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL
                            }
                        val durationPeriod = trialOffer?.subscriptionPeriod?.unit?.name
                        // This is the localized price of the first pay-upfront or pay-as-you-go
                        // phase, or null if there is none.
                        val discount =
                            subscriptionDetails?.introductoryOfferPhases?.firstOrNull {
                                it.paymentMode in listOf(
                                    AdaptyProductDiscountPhase.PaymentMode.PAY_UPFRONT,
                                    AdaptyProductDiscountPhase.PaymentMode.PAY_AS_YOU_GO
                                )
                            }?.price?.localizedString

                        Products.PRODUCTS.addProduct(
                            product.vendorProductId,
                            product.price,
                            trialPeriod,
                            durationPeriod,
                            discount
                        )
                    }
                    TimberLogger.logDebug("getPaywallProductss", "$paywallId put in cash")
                    // A later result for the same paywall id replaces the cached list.
                    PaywallFragment.productLists.put(paywallId, products)
                    TimberLogger.logDebug("getPaywallProductss", "$paywallId return $products")
                    // The cast is unchecked, so a mode 0 caller must declare T as
                    // List<AdaptyPaywallProduct>.
                    finished(products as T)
                }
            }

            else -> {
                if (result is AdaptyResult.Success) {
                    PaywallFragment.viewConfigs.put(paywallId, result.value as AdaptyUI.LocalizedViewConfiguration)
                    finished(result.value as T)
                }
            }
        }
    }
}
