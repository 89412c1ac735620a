package gartevo.sketchar.purchase

import com.android.billingclient.api.Purchase

// Reports a queried purchase to the helper's current play store result listener.
internal suspend fun restorePurchase(helper: BillingManager, purchase: Purchase) {
    // Only the first product id of the purchase is reported, and first() throws if the purchase
    // lists no products.
    helper.fetchPurchases(
        helper.onPlayStoreResult,
        purchase.purchaseToken,
        purchase.products.first()
    )
}
