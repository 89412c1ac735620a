/*
 * Handles the result of the one-time product purchase query, then starts the subscription query. A
 * failed query reports a false PaywallResult with googlePlayUnavailableMessage to
 * helper.onPlayStoreResult and returns, so no subscription query follows. On success, acknowledged
 * purchases whose first product is the pro version are recorded and restored, and the purchase
 * list is handed on to SubsPurchasesListener.
 */
package gartevo.sketchar.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger

class InAppPurchaseResponseListener(
    private val helper: BillingManager
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesResultINAPP: MutableList<Purchase>
    ) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            TimberLogger.logWarning(
                "PlayBillind",
                "INAPP query failed: ${billingResult.responseCode} ${billingResult.debugMessage}"
            )
            helper.onPlayStoreResult?.onResult(
                PaywallActivity.PaywallResult(
                    false,
                    helper.googlePlayUnavailableMessage
                )
            )
            return
        }
        val jsonInAPP = mutableListOf<String>()
        if (purchasesResultINAPP.size > 0) {
            for (purchase in purchasesResultINAPP) {
                TimberLogger.logDebug(
                    "PlayBillind",
                    "purchase found,"+purchase.originalJson
                )
                if (purchase.isAcknowledged) {
                    // Only the first product id of each purchase is compared.
                    val purchaseSku = purchase.products.first()
                    if (purchaseSku == "tech.sketchar.proversion") {
                        // Debug builds skip the Products update but still run the restore below.
                        if (!BaseApplication.DEBUG) {
                            Products.PRODUCTS.updatePurchase(purchaseSku)
                        }
                        // restorePurchase runs as a coroutine in helper.uiScope, so the loop does
                        // not wait for it.
                        helper.uiScope.launch {
                            restorePurchase(helper, purchase)
                        }
                        jsonInAPP.add(purchase.originalJson)
                    }
                }
            }
        }


        // Passes on the unfiltered purchasesResultINAPP list. No query is made when billingClient
        // is null.
        val queryPurchaseSubsRequest =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        helper.billingClient?.queryPurchasesAsync(
            queryPurchaseSubsRequest,
            SubsPurchasesListener(helper, purchasesResultINAPP)
        )
    }
}
