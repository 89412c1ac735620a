/*
 * Relays the billing client's connection state to BuyProVersionHelper as a true or false flag
 * through setupOk. A disconnect reports false. A finished setup reports true only for the OK and
 * DEVELOPER_ERROR codes.
 */
package gartevo.sketchar.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import gartevo.sketchar.base.TimberLogger

class PlayBillingListener(
    private val billingManager: BuyProVersionHelper
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        TimberLogger.logDebug("PlayBillind", "onBillingServiceDisconnected")
        billingManager.setupOk(false)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        TimberLogger.logDebug("PlayBillind", "onBillingSetupFinished,"+billingResult.responseCode)
        // DEVELOPER_ERROR passes as a successful setup. Every other code, such as
        // SERVICE_UNAVAILABLE, reports false.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK
            && billingResult.responseCode != BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            billingManager.setupOk(false)
            return
        }
        billingManager.setupOk(true)

    }
}
