/*
 * Queued action run when the billing service disconnects; it only writes a debug log.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal object DisconnectedLogAction : () -> Unit {
    override fun invoke() {
        BillingLogs.sendDebugLog(BillingLogs.getMessage("Billing service is disconnected"))
    }
}
