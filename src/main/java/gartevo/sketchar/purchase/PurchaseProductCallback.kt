/*
 * Finds the product whose vendor id equals sku among the paywall's products and starts an Adapty
 * purchase for it, with PurchaseResultCallback handling the outcome. When the user already holds
 * an unlocked weekly subscription, the purchase carries update parameters that replace it at full
 * price.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import com.adapty.Adapty
import com.adapty.models.AdaptySubscriptionUpdateParameters
import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.logWarning
import gartevo.sketchar.purchase.Products.PRODUCTS

// Called after product details are resolved for the selected paywall; runs makePurchase.
internal class PurchaseProductCallback(
    val sku: String, val paywallId: Ref.ObjectRef<String?>, val activity: Activity,
    val from: Int, val paywallHelper: BillingManager
) : kotlin.Function1<kotlin.collections.List<com.adapty.models.AdaptyPaywallProduct>, kotlin.Unit> {

    override fun invoke(result: kotlin.collections.List<com.adapty.models.AdaptyPaywallProduct>) {
        // Only the first match counts. With no match, the warning below is logged and no purchase
        // starts, because makePurchase runs only for a non-null product.
        var product = result.firstOrNull() { productIt -> productIt.vendorProductId == sku }
        if (product == null) {
            logWarning("Paywall!", "buyProduct: $sku not found in placement ${paywallId.element}, purchase not started")
        }
        // an active weekly subscription gets replaced by the new purchase
        var subscriptionUpdateParams: AdaptySubscriptionUpdateParameters? = null
        if (PRODUCTS.isUnlocked()) {
            val oldSub = PRODUCTS.getProductOrNull(PRODUCTS.getPurchasedSku());
            // Any other period, or no known old product, leaves the parameters null, so the
            // purchase is a plain new one.
            if (oldSub != null && oldSub.getSubscriptionPeriod() == "WEEK") {
                subscriptionUpdateParams = AdaptySubscriptionUpdateParameters(
                    oldSub.sku,
                    AdaptySubscriptionUpdateParameters.ReplacementMode.CHARGE_FULL_PRICE
                )
            }
        }

        product?.let {
            Adapty.makePurchase(
                activity, it,
                subscriptionUpdateParams,
                callback = PurchaseResultCallback(it, from, paywallHelper, paywallId, activity))
        }
    }
}
