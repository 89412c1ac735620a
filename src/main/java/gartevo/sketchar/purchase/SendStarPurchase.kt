/*
 * Sends a purchase token and sku to the server as a StarPurchase, suspending until purchaseStars
 * returns, with debug logs around the call.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.server.query.StarPurchase

internal suspend fun LongPaywallFragment.sendStarPurchase(purchaseToken: String, sku: String) {
    logDebug("sendStarPurchase", "in launch")
    val nextStarPurchase = StarPurchase(purchaseToken, sku)
    sketchARApiKotlin.purchaseStars(nextStarPurchase)
    logDebug("sendStarPurchase", "done")
}
