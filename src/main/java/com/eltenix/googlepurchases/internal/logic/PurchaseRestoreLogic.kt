/*
 * Restores past purchases for analytics. productsRestore arms a timer that ends the restore
 * connection after restoreTimeoutMillis, then connects and, once connected, queries subscriptions
 * with a PurchaseRestoreCallback that receives this object and the timer task.
 * logRestoredPurchases logs each purchase's raw JSON and forwards the list of JSON strings to
 * EventsRouter.subscriptionHistory.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.Purchase
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.core.ICoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepositoryRestore
import com.eltenix.googlepurchases.internal.utils.BillingLogs
import java.util.Timer
import java.util.TimerTask

class PurchaseRestoreLogic(iCoreFactory: ICoreFactory) : IPurchaseRestoreLogic {

    private val billingRepositoryRestore: IGoogleBillingRepositoryRestore = iCoreFactory.getBillingRepositoryRestore()

    fun logRestoredPurchases(list: List<Purchase>) {
        val result = list.map{
            BillingLogs.sendDebugLog(BillingLogs.getMessage("purchase restore:${it.originalJson}"))
            it.originalJson
        }
        EventsRouter.subscriptionHistory(result)
    }

    override fun productsRestore() {
        val timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                billingRepositoryRestore.endConnection()
            }
        }
        // Scheduled before connecting, so the connection is ended after 4000 ms by default even if
        // setup never finishes.
        timer.schedule(timerTask, restoreTimeoutMillis)
        billingRepositoryRestore.startConnection {
            billingRepositoryRestore.subscriptionsRestore(PurchaseRestoreCallback(this, timerTask))
        }
    }

    companion object{
        var restoreTimeoutMillis : Long = 4000
    }

}
