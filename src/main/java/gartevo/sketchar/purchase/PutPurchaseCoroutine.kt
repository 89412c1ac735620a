/*
 * Sends a purchase token and sku to the server through the native SketcherJNI.putPurchase call,
 * then hands its result to the optional listener.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.coroutineScope
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.sketcher.SketcherJNI

@Suppress("unused")
internal suspend fun BillingManager.putToken(
    purchaseToken: String,
    sku: String,
    listener: PaywallActivity.PaywallResultListener?
) = coroutineScope {
    // The mutex lets only one putToken at a time set the shared purchaseToken and purchaseSku and
    // make the call.
    mutex.lock()
    this@putToken.purchaseToken = purchaseToken
    this@putToken.purchaseSku = sku
    val putResult = SketcherJNI.putPurchase(
        purchaseToken,
        sku,
        versionCode!!,
        ServiceGenerator.BASE_URL,
        cacheDirPath,
        authToken,
        xappToken
    )
    listener?.onLoaded(putResult)
    mutex.unlock()
}
