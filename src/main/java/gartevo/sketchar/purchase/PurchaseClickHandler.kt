/*
 * Handles the banner's continue click: it logs a purchase attempt with the selected SKU, then
 * fetches placement 30's paywall and passes it to PaywallPurchaseHandler along with the banner's
 * billing helper.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Ref

internal class PurchaseClickHandler(
    private val paywallBanner: PaywallBanner,
) : (View) -> Unit {
    override fun invoke(view: View) {
        paywallBanner.analyticsHelper.trackPromoBanner(0, 30, "purchase_attempt", paywallBanner.selectedSku)
        val helper = paywallBanner.helper
        // Throws ClassCastException if the banner's context is not an Activity.
        val activity = paywallBanner.context as Activity
        // Loads the paywall of this placement, then starts the purchase from it
        val ref = Ref.ObjectRef<String>()
        val paywallId = BillingManager.getPaywallId(30)
        ref.element = paywallId
        PaywallLoader.fetchPaywall(paywallId, PaywallPurchaseHandler(activity, helper, ref))
    }
}
