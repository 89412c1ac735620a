/*
 * Sorts an Adapty callback result into one of three shared maps on PaywallFragment, keyed by
 * paywallId, with the branch picked by mode. Mode 0 stores the paywall. Mode 1 registers each
 * product's prices with Products.PRODUCTS and then stores the product list. Any other mode stores
 * the localized view configuration. Only mode 0 logs a failed result; the other modes drop
 * failures silently. Each branch casts the value unchecked, so a value of a different type throws.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import gartevo.sketchar.base.TimberLogger

class AdaptyResultCallback(val paywallId: String, val mode: Int) :
    ResultCallback<Any?> {
    override fun onResult(result: AdaptyResult<Any?>) {
        when (mode) {
            0 -> {
                if (result is AdaptyResult.Success<Any?>) {
                    PaywallFragment.paywalls.put(
                        paywallId,
                        result.value as AdaptyPaywall
                    )
                } else {
                    TimberLogger.logWarning("adapty", result.toString())
                }
            }
            1 -> {
                if (result is AdaptyResult.Success<Any?>) {
                    val products = result.value as List<AdaptyPaywallProduct>
                    for (product in products) {
                        // Unit name of the subscription period, such as "MONTH"; null when the
                        // product has no subscription details.
                        val subscriptionPeriod =
                            product.subscriptionDetails?.subscriptionPeriod?.unit?.name
                        // Unit name of the first free-trial introductory phase, or null if there
                        // is none; later code reads this as "has a trial".
                        val trialPeriod =
                            product.subscriptionDetails?.introductoryOfferPhases?.firstOrNull { it.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL }?.subscriptionPeriod?.unit?.name
                        // Localized price of the first paid introductory phase, whether paid
                        // upfront or pay-as-you-go.
                        val firstDiscount =
                            product.subscriptionDetails?.introductoryOfferPhases?.firstOrNull { it.paymentMode in listOf(
                                AdaptyProductDiscountPhase.PaymentMode.PAY_UPFRONT,AdaptyProductDiscountPhase.PaymentMode.PAY_AS_YOU_GO
                            ) }?.price?.localizedString

                        Products.PRODUCTS.addProduct(
                            product.vendorProductId,
                            product.price,
                            subscriptionPeriod, trialPeriod, firstDiscount
                        )
                    }
                    TimberLogger.logDebug(
                        "getPaywallProductss",
                        "$paywallId updated in cash"
                    )

                    // Stored after every product is registered, so readers of productLists can
                    // already look up prices in Products.PRODUCTS.
                    PaywallFragment.productLists.put(
                        paywallId,
                        result.value as List<AdaptyPaywallProduct>
                    )
                }
            }
            else -> {
                if (result is AdaptyResult.Success<Any?>) {
                    PaywallFragment.viewConfigs.put(
                        paywallId,
                        result.value as AdaptyUI.LocalizedViewConfiguration
                    )
                }
            }
        }
    }
}
