/*
 * Receives the loaded paywall products and starts an Adapty purchase for the first one.
 * PurchaseCallback handles the result with the billing helper, the product and the shared paywall
 * id holder.
 */
package gartevo.sketchar.purchase

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import kotlin.jvm.internal.Ref

internal class PaywallProductsHandler(
    private val activity: android.app.Activity,
    private val helper: BillingManager,
    private val paywallId: Ref.ObjectRef<String>,
) : kotlin.jvm.functions.Function1<kotlin.collections.List<com.adapty.models.AdaptyPaywallProduct>, kotlin.Unit> {
    override fun invoke(products: List<AdaptyPaywallProduct>) {
        // An empty product list returns without any purchase attempt.
        val product: AdaptyPaywallProduct = products.firstOrNull() ?: return kotlin.Unit
        Adapty.makePurchase(
            activity = activity,
            product = product,
            callback = PurchaseCallback(helper, product, paywallId, activity),
        )
    }
}
