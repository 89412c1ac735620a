package gartevo.sketchar.purchase

import android.app.Activity
import com.adapty.models.AdaptyPaywall
import kotlin.jvm.internal.Ref

/**
 * Once the banner's placement (source 30) has loaded, fetches its products and buys the first one,
 * the product whose price the banner shows (PriceUpdater gets the first product id too). The
 * purchase runs through Adapty and PurchaseResultCallback, which report only what the store
 * confirms.
 */
internal class PaywallPurchaseHandler(
    private val activity: Activity,
    private val helper: BillingManager,
    private val paywallId: Ref.ObjectRef<String>,
) : (AdaptyPaywall) -> Unit {
    override fun invoke(paywall: AdaptyPaywall) {
        val placement = Ref.ObjectRef<String?>().apply { element = paywallId.element }
        FetchPaywallProducts(paywallId.element) { products ->
            products.firstOrNull()?.let {
                PurchaseProductCallback(it.vendorProductId, placement, activity, 30, helper).invoke(products)
            }
        }.invoke(paywall)
    }
}
