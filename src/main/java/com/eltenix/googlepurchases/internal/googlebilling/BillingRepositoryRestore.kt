/*
 * Manages the BillingClient used for restoring purchases. startConnection builds a client from the
 * factory and stores a callback. The client reports back through the BillingClientStateListener
 * methods, and subscriptionsRestore queries subscription purchases through the same client. Every
 * entry point, the listener callbacks included, hands its work to QueueManager.runIncomingRestore
 * instead of running it inline. The billingClient and connectedCallback fields are shared with
 * ConnectionResultAction, so startConnection must run before subscriptionsRestore can reach a
 * client, and endConnection resets both fields.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

class BillingRepositoryRestore(
    private val billingClientFactory: IBillingClientRestoreFactory
) : IGoogleBillingRepositoryRestore,
    BillingClientStateListener{

    private var billingClient : BillingClient? = null
    /**
     * Read by ConnectionResultAction when setup finishes with OK, which is why it is public.
     */
    var connectedCallback : (()-> Unit)? = null

    override fun startConnection(billingIsConnected: () -> Unit) {
        QueueManager.runIncomingRestore {
            // A client that is already ready is reused, and the new billingIsConnected is then
            // neither stored nor called.
            if(billingClient == null || (billingClient?.isReady == false)){
                connectedCallback = billingIsConnected
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Start connection"))
                try {
                    billingClient = billingClientFactory.createBillingClient()
                    billingClient?.startConnection(this)
                }catch (ex: Exception){
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
                }catch (ex: NoClassDefFoundError){
                    BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
                }
            }
        }
    }

    override fun endConnection() {
        QueueManager.runIncomingRestore {
            try {
                billingClient?.endConnection()
                // Cleared only after endConnection returns without throwing, so the next
                // startConnection builds a fresh client.
                billingClient = null
                connectedCallback = null
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Finish connection"))
            }catch (ex: Exception){
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            }catch (ex: NoClassDefFoundError){
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            }
        }
    }

    override fun subscriptionsRestore(result: (BillingResult, List<Purchase>) -> Unit) {
        QueueManager.runIncomingRestore {
            try {
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                // With no client yet, the safe call skips the query and result is never called.
                billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
                    result(billingResult, purchases)
                }
            }catch (ex: Exception){
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            }catch (ex: NoClassDefFoundError){
                BillingLogs.sendErrorLog(BillingLogs.getMessage(ex.toString()))
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        QueueManager.runIncomingRestore(DisconnectedLogAction)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Passing this lets the action read connectedCallback when it runs, not when setup
        // finished.
        QueueManager.runIncomingRestore(ConnectionResultAction(billingResult, this))
    }
}
