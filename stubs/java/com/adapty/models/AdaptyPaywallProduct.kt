// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: a store product of a
// paywall. The real SDK fills these from Google Play billing; this stand-in has no billing: Adapty builds them
// from its products file (each placement's product ids with their prices), and nothing can be bought.
package com.adapty.models

import com.adapty.utils.ImmutableList
import java.math.BigDecimal

class AdaptyPaywallProduct internal constructor(
    val vendorProductId: String,
    val price: Price,
    val subscriptionDetails: AdaptyProductSubscriptionDetails?,
) {
    class Price internal constructor(
        val amount: BigDecimal,
        val localizedString: String,
        val currencyCode: String,
    ) {
        override fun toString() = localizedString
    }

    override fun toString() = "AdaptyPaywallProduct(vendorProductId=$vendorProductId, price=$price)"
}

class AdaptyProductSubscriptionDetails internal constructor(
    val subscriptionPeriod: AdaptyProductSubscriptionPeriod,
    val introductoryOfferPhases: ImmutableList<AdaptyProductDiscountPhase>,
)

class AdaptyProductSubscriptionPeriod internal constructor(val unit: AdaptyPeriodUnit)

enum class AdaptyPeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

class AdaptyProductDiscountPhase internal constructor(
    val price: AdaptyPaywallProduct.Price,
    val paymentMode: PaymentMode,
    val subscriptionPeriod: AdaptyProductSubscriptionPeriod,
) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT, UNKNOWN }
}

class AdaptySubscriptionUpdateParameters(
    val oldSubVendorProductId: String,
    val replacementMode: ReplacementMode,
) {
    enum class ReplacementMode {
        WITH_TIME_PRORATION, CHARGE_PRORATED_PRICE, WITHOUT_PRORATION, DEFERRED, CHARGE_FULL_PRICE
    }
}
