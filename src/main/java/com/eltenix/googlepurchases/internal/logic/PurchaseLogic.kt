/*
 * Reports purchases as payment events to EventsRouter and keeps the billing connection open while
 * purchases are pending. startSDK registers this object as a lifecycle and product-details
 * listener. Activity creation opens the billing connection, and destruction closes it unless
 * pending tokens remain. productsUpdated looks up product details for a purchase, and
 * onProductDetailsResponse sends one autoPayment event per one-time offer or per subscription
 * pricing phase. pendedTokens and isActivityActive are shared between the queued lifecycle blocks
 * and that response handler, which together decide when endConnection is called.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.core.ICoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingProducts
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepository
import com.eltenix.googlepurchases.internal.googlebilling.IQueryProductDetailsParams
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycle
import com.eltenix.googlepurchases.internal.lifecycle.ILifecycleRepository
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

class PurchaseLogic(iCoreFactory: ICoreFactory) : IPurchaseLogic, ILifecycle, IQueryProductDetailsParams {

    private val lifeCycleRepository: ILifecycleRepository = iCoreFactory.getLifeCycle()
    private val billingProducts: IGoogleBillingProducts = iCoreFactory.getBillingProducts()
    private val billingRepository: IGoogleBillingRepository = iCoreFactory.getBillingRepository()

    /**
     * Keeps a repeated startSDK call from registering the listeners twice.
     */
    private var isStarted = false
    private var isActivityActive = false

    /**
     * Tokens of purchases reported as PENDING; while any remain, the connection stays open after
     * the activity is gone.
     */
    private var pendedTokens = arrayListOf<String>()

    override fun startSDK() {
        if(!isStarted){
            isStarted = true
            lifeCycleRepository.addLifeCycleListener(this)
            billingProducts.addQueryProductDetailsListener(this)
        }
    }

    override fun onBillingActivityCreated() {
        QueueManager.runIncoming {
            isActivityActive = true
            billingRepository.startConnection()
        }
    }

    override fun onBillingActivityDestroy() {
        QueueManager.runIncoming {
            isActivityActive = false
            // With pending tokens, closing is deferred until the last one reaches PURCHASED in
            // onProductDetailsResponse.
            if(pendedTokens.isEmpty()) billingRepository.endConnection()
        }
    }

    override fun productsUpdated(orderId: String, purchaseToken: String, quantity: Int,
                                 purchaseState: Int, queryParams: QueryProductDetailsParams) {
        billingRepository.queryProductDetailsAsync(queryParams){billingResult, products ->
            onProductDetailsResponse(purchaseState, quantity, orderId, purchaseToken, this, billingResult, products)
        }
    }

    companion object{
        /**
         * Reads and changes purchaseLogic's private fields, which a companion function may access;
         * a non-OK result is only logged.
         */
        fun onProductDetailsResponse(
            purchaseState: Int,
            quantity : Int,
            orderId : String,
            purchaseToken : String,
            purchaseLogic: PurchaseLogic,
            billingResult: BillingResult,
            products: List<ProductDetails>
        ) {
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                products.forEach {
                    // One-time products take this branch, and the 0 passed to autoPayment marks
                    // it, against 1 for subscriptions.
                    it.oneTimePurchaseOfferDetails?.let {details->
                        when (purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                // Micros are divided into currency units and multiplied by
                                // quantity; for example, 1990000 micros with quantity 3 gives 1.99
                                // × 3 = 5.97.
                                var priceAmount: Double =
                                    details.priceAmountMicros.toDouble() / 1000000
                                if (quantity > 1) {
                                    priceAmount *= quantity
                                }
                                val productId = it.productId
                                val currencyCode = details.priceCurrencyCode
                                EventsRouter.autoPayment(orderId, priceAmount, productId, purchaseToken, currencyCode, 0)
                                if(purchaseLogic.pendedTokens.contains(purchaseToken)) purchaseLogic.pendedTokens.remove(purchaseToken)
                                // Ends the connection only once the activity is gone and no
                                // pending token is left, taking over the close skipped in
                                // onBillingActivityDestroy.
                                if(purchaseLogic.pendedTokens.isEmpty() && !purchaseLogic.isActivityActive){
                                    purchaseLogic.billingRepository.endConnection()
                                }
                            }
                            Purchase.PurchaseState.PENDING -> {
                                // The token is removed again only when a later PURCHASED response
                                // for it arrives.
                                purchaseLogic.pendedTokens.add(purchaseToken)
                            }
                        }
                    }
                    // Subscriptions emit one event per pricing phase of every offer, so two offers
                    // with two phases each give four events. Each is priced at its own phase,
                    // without quantity.
                    it.subscriptionOfferDetails?.forEach {details ->
                        details.pricingPhases.pricingPhaseList.forEach {phase ->
                            val priceAmount: Double = phase.priceAmountMicros.toDouble() / 1000000
                            val productId = it.productId
                            val currencyCode = phase.priceCurrencyCode
                            EventsRouter.autoPayment(orderId, priceAmount, productId, purchaseToken, currencyCode, 1)
                        }
                    }
                }
            }else{
                BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
            }
        }
    }
}
