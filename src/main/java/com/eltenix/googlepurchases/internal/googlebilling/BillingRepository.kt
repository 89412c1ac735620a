/*
 * Owns the BillingClient connection and serves as its state listener. startConnection and
 * endConnection run on QueueManager's incoming queue. Start creates a fresh client from the
 * factory and connects it with this object as listener, unless the current client is ready; end
 * closes the client and drops it. Setup and disconnect callbacks are queued and only log.
 * queryProductDetailsAsync calls the client directly without queuing and does nothing while no
 * client exists.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.googlepurchases.internal.queue.QueueManager
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class BillingRepository(
    private var billingClientFactory: IBillingClientFactory
) : IGoogleBillingRepository, BillingClientStateListener {

    /**
     * Null before the first startConnection and after endConnection; replaced on each start that
     * finds it not ready.
     */
    private var billingClient: BillingClient? = null

    override fun endConnection() {
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code below over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        QueueManager.runIncoming {
            try {
                billingClient?.endConnection()
                // Dropping the reference makes the next startConnection build a new client, since
                // a null client never counts as ready.
                billingClient = null

                BillingLogs.sendDebugLog(BillingLogs.getMessage("Finish connection"))
            } catch (e: Exception) {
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

    override fun onBillingServiceDisconnected() {
        // Queues the shared task, which only logs the disconnect.
        QueueManager.runIncoming(DisconnectedTask.instance)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code below over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        QueueManager.runIncoming {
            // A non-OK setup result is logged with its billing details. The client is kept, so a
            // later startConnection sees it not ready and replaces it.
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> BillingLogs.sendDebugLog(BillingLogs.getMessage("Connection is successful"))
                else -> BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
            }
        }
    /*
    * ////////////////////////////////////////////////////////////////
    * Don't make changes to the code above over by you own!
    * ////////////////////////////////////////////////////////////////
    */
    }

    override fun queryProductDetailsAsync(
        queryProductDetails: QueryProductDetailsParams,
        resultProductDetails: ProductDetailsResponseListener
    ) {
        try {
            // With no client the safe call skips the query, and resultProductDetails is never
            // invoked.
            billingClient?.queryProductDetailsAsync(queryProductDetails, resultProductDetails)
        } catch (e: Exception) {
            BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
        } catch (e: NoClassDefFoundError) {
            BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
        }
    }

    override fun startConnection() {
        QueueManager.runIncoming {
            // The readiness check runs on the queue, so a start queued after a successful setup
            // returns here. A start queued while the first is still connecting creates another
            // client, because isReady stays false until setup finishes.
            if (billingClient?.isReady == true) return@runIncoming
            /*
            * ////////////////////////////////////////////////////////////////
            * Don't make changes to the code below over by you own!
            * ////////////////////////////////////////////////////////////////
            */
            try {
                BillingLogs.sendDebugLog(BillingLogs.getMessage("Start connection"))

                billingClient = billingClientFactory.createBillingClient()
                // Passing this makes onBillingSetupFinished and onBillingServiceDisconnected
                // receive events for the new client.
                billingClient?.startConnection(this)
            } catch (e: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            } catch (e: NoClassDefFoundError) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(e.toString()))
            }
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code above over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        }
    }

    /**
     * A stateless task shared through instance, so each disconnect reuses one object; the private
     * constructor keeps it to that single instance.
     */
    private class DisconnectedTask private constructor() : (() -> Unit) {
        override fun invoke() {
            /*
            * ////////////////////////////////////////////////////////////////
            * Don't make changes to the code below over by you own!
            * ////////////////////////////////////////////////////////////////
            */
            BillingLogs.sendDebugLog(BillingLogs.getMessage("Billing service is disconnected"))
        /*
        * ////////////////////////////////////////////////////////////////
        * Don't make changes to the code above over by you own!
        * ////////////////////////////////////////////////////////////////
        */
        }

        companion object {
            val instance = DisconnectedTask()
        }
    }
}
