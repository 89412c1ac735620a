/*
 * Queued action that reports the outcome of a billing setup. On OK it logs success and runs the
 * restore repository's stored connectedCallback; otherwise it logs the result and calls nothing.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.eltenix.googlepurchases.internal.utils.BillingLogs

internal class ConnectionResultAction(private val billingResult: BillingResult, private val restore : BillingRepositoryRestore): () -> Unit {
    override fun invoke() {
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            BillingLogs.sendDebugLog(BillingLogs.getMessage("Connection is successful"))
            restore.connectedCallback?.invoke()
        }else{
            BillingLogs.sendDebugLog(BillingLogs.getBillingMessage(billingResult))
        }
    }
}
