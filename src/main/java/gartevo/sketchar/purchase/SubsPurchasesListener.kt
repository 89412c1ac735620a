/*
 * Completes a billing query for subscriptions and holds the in-app purchases already found. A
 * failed query reports SetupResult(false) and stops. Otherwise each acknowledged subscription
 * marks its product as purchased, starts fetchPurchases on uiScope and notifies eventListener.
 * When neither list has purchases, fetchPurchases runs with an empty token and product. A
 * successful query ends with SetupResult(true) followed by onDismiss on onPlayStoreResult.
 */
package gartevo.sketchar.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.launch

internal class SubsPurchasesListener(
    private val paywallHelper: BillingManager,
    private val purchasesResultINAPP: List<Purchase>,
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesResultSUBS: List<Purchase>
    ) {

        // On a non-OK code, onDismiss is not called, unlike the success path.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val resp = billingResult.responseCode
            val dbg = billingResult.debugMessage
            TimberLogger.logWarning("PlayBillind", "SUBS query failed: $resp $dbg")
            if(paywallHelper.onPlayStoreResult != null) {
                paywallHelper.onPlayStoreResult?.onResult(PaywallActivity.SetupResult(false, paywallHelper.googlePlayUnavailableMessage))
            }
            return
        }

        if (purchasesResultSUBS.size > 0) {
            for (purchase: Purchase in purchasesResultSUBS) {
                val jsonObject = purchase.originalJson
                TimberLogger.logDebug("PlayBillind", "purchase found,$jsonObject")
                // Unacknowledged purchases are only logged. For a multi-product purchase only the
                // first product id is used, so products [a, b] update only a.
                if (purchase.isAcknowledged) {
                    Products.PRODUCTS.updatePurchase(purchase.products.first())

                    // launch returns without waiting, so the SetupResult(true) below may be
                    // delivered before fetchPurchases finishes.
                    paywallHelper.uiScope.launch {
                        paywallHelper.fetchPurchases(paywallHelper.onPlayStoreResult, purchase.purchaseToken, purchase.products.first())
                    }
                    synchronized(this) {
                        paywallHelper.eventListener?.let {
                            it.onError(purchase.products.first(), purchase.purchaseToken)
                        }
                    }
                }
            }
        }
        // One in-app purchase with no subscriptions skips this fetch and goes straight to the
        // result.
        if (purchasesResultSUBS.size == 0 && purchasesResultINAPP.size == 0) {
            paywallHelper.uiScope.launch {
                paywallHelper.fetchPurchases(paywallHelper.onPlayStoreResult, "", "")
            }
            TimberLogger.logDebug("PlayBillind", "purchases not found")
        }
        paywallHelper.onPlayStoreResult?.onResult(PaywallActivity.SetupResult(true))
        paywallHelper.onPlayStoreResult?.onDismiss()

    }
}
