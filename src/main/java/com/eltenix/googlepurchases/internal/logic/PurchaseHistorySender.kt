/*
 * Forwards restored purchases to analytics as their raw JSON strings and logs each one on the way.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.Purchase
import com.eltenix.analytics.internal.bridge.EventsRouter
import com.eltenix.googlepurchases.internal.core.CoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.PurchaseStore
import com.eltenix.googlepurchases.internal.utils.LogUtils

class PurchaseHistorySender(iCoreFactory: CoreFactory) {

    private val purchaseStore = iCoreFactory.purchaseStore.value as PurchaseStore

    companion object {

        /**
         * Sends purchase information into EventsRouter(analytics).
         */
        internal fun sendSubscriptionHistory(purchases: List<Purchase>) {
            // Each purchase is logged as a formatted restore message, but only its originalJson
            // string goes into the list; the order follows the input, and an empty input sends an
            // empty list.
            EventsRouter.subscriptionHistory(purchases.map {
                LogUtils.formatMessage("purchase restore:${it.originalJson}").apply {
                    LogUtils.log(this)
                }
                it.originalJson
            })
        }

    }

}
