/*
 * Turns Google Play Billing purchase updates into product-details queries for one registered
 * listener. onPurchasesUpdated moves all work onto QueueManager's incoming queue. For each
 * purchase it logs the raw JSON and classifies it through JsonParser as in-app or subscription. It
 * then builds a QueryProductDetailsParams from the purchase's product ids and passes it, with
 * order id, token, quantity and state, to the listener. Non-OK results are only logged, and
 * exceptions or NoClassDefFoundError are caught and logged.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class BillingProducts : IGoogleBillingProducts {
    /**
     * Only one listener is kept; a later registration replaces the earlier one.
     */
    private var productDetailsListener: IQueryProductDetailsParams? = null

    override fun addQueryProductDetailsListener(listener: IQueryProductDetailsParams) {
        productDetailsListener = listener
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code below over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        QueueManager.runIncoming {
            // The listener field is read when the queued task runs, not when this callback fires.
            // A listener registered between the two still receives the purchases.
            try {
                when (billingResult.responseCode) {
                    BillingResponseCode.OK -> {
                        if (purchases == null) {
                            // An OK result with a null list produces no queries and no log.
                            return@runIncoming
                        }
                        for (purchase in purchases) {
                            val originalJson = purchase.originalJson
                            BillingLogs.sendDebugLog(BillingLogs.getMessage(originalJson))

                            // The type comes from the purchase JSON. A value other than INAPP or
                            // SUBS matches neither branch, so that purchase is skipped after its
                            // debug log.
                            val billingType = JsonParser.prepareProductType(originalJson)
                            when (billingType) {
                                BillingClient.ProductType.INAPP -> {
                                    val productIds = purchase.products
                                    // A purchase without an order id is reported with an empty
                                    // string instead of null.
                                    val orderId = purchase.orderId ?: ""
                                    val purchaseToken = purchase.purchaseToken
                                    val listener = productDetailsListener

                                    // With no listener there is nowhere to deliver params, so
                                    // building them is skipped and the loop moves to the next
                                    // purchase.
                                    if (listener == null)
                                        continue

                                    var productDetailsParams: QueryProductDetailsParams? = null
                                    try {
                                        val productList =
                                            ArrayList<QueryProductDetailsParams.Product>()

                                        // Adds one Product entry per id, each with the purchase's
                                        // type. For example, products [a, b] yield one params
                                        // object listing both, so the listener gets one call per
                                        // purchase, not per product.
                                        for (id in productIds) {
                                            productList.add(
                                                QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(id)
                                                    .setProductType(billingType)
                                                    .build()
                                            )
                                        }

                                        // Params are built only for a non-empty list, so a
                                        // purchase with no product ids leaves params null and the
                                        // listener is not called.
                                        if (productList.isNotEmpty())
                                            productDetailsParams =
                                                QueryProductDetailsParams.newBuilder()
                                                    .setProductList(productList)
                                                    .build()
                                    } catch (e: Exception) {
                                        // A build failure is logged and leaves params null, which
                                        // skips this purchase; the loop continues with the next.
                                        BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                                    } catch (e: NoClassDefFoundError) {
                                        // Catching NoClassDefFoundError lets a runtime without
                                        // these billing classes log the error instead of crashing
                                        // the queued task.
                                        BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                                    }

                                    // Quantity and purchaseState are passed exactly as read from
                                    // the Purchase.
                                    productDetailsParams?.let {
                                        listener.productsUpdated(
                                            orderId,
                                            purchaseToken,
                                            purchase.quantity,
                                            purchase.purchaseState,
                                            it
                                        )
                                    }
                                }

                                // Same steps as the INAPP branch, with SUBS set as the type on
                                // each product entry.
                                BillingClient.ProductType.SUBS -> {
                                    val subsIds = purchase.products
                                    val subsOrderId = purchase.orderId ?: ""
                                    val purchaseToken = purchase.purchaseToken
                                    val listener = productDetailsListener

                                    if (listener == null)
                                        continue

                                    var subsDetailsParams: QueryProductDetailsParams? = null
                                    try {
                                        val subsList =
                                            ArrayList<QueryProductDetailsParams.Product>()

                                        for (id in subsIds) {
                                            subsList.add(
                                                QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(id)
                                                    .setProductType(billingType)
                                                    .build()
                                            )
                                        }

                                        if (subsList.isNotEmpty())
                                            subsDetailsParams =
                                                QueryProductDetailsParams.newBuilder()
                                                    .setProductList(subsList)
                                                    .build()
                                    } catch (e: Exception) {
                                        BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                                    } catch (e: NoClassDefFoundError) {
                                        BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
                                    }

                                    subsDetailsParams?.let {
                                        listener.productsUpdated(
                                            subsOrderId,
                                            purchaseToken,
                                            purchase.quantity,
                                            purchase.purchaseState,
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Every response code other than OK, including user cancellation, is only
                        // logged at debug level, and the purchases list is ignored.
                        BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
                    }
                }
            } catch (e: Exception) {
                // Anything thrown by parsing, logging or the listener call lands here. It ends
                // processing of the remaining purchases in this update.
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        }
    /*
    * ////////////////////////////////////////////////////////////////
    * Don't make changes to the code above over by you own!
    * ////////////////////////////////////////////////////////////////
    */
    }
}
