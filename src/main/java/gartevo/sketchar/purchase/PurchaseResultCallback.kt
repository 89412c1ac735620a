/*
 * Handles the outcome of a purchase. Pending and failed results are ignored, a user cancel is
 * reported to BillingManager, and a completed purchase is forwarded with its token, order id and
 * the paywall id current when the result arrives. Forwarding requires the "premium" access level
 * to be active, except for products whose id starts with "tech.sketchar.stars.", which are
 * forwarded regardless. After an active premium purchase, the host activity is finished only if it
 * is a PaywallActivity and the product is not a stars product.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.jvm.internal.Ref
import gartevo.sketchar.main.banner.BannerController

class PurchaseResultCallback(private val product: com.adapty.models.AdaptyPaywallProduct,
                             private val position: Int,
                             private val handler: BillingManager,
                             private val paywallId: Ref.ObjectRef<String?>,
                             private val activity: Activity): ResultCallback<AdaptyPurchaseResult> {
    override fun onResult(result: AdaptyResult<AdaptyPurchaseResult>) {
        if (result is AdaptyResult.Success) {
            val value = result.value
            if (value != AdaptyPurchaseResult.Pending) {
                if (value is AdaptyPurchaseResult.Success) {
                    val success = value
                    val accessLevel = success.profile.accessLevels["premium"]
                    if (accessLevel?.isActive == true) {
                        val unit =
                            product.subscriptionDetails?.subscriptionPeriod?.unit?.name.orEmpty()
                        // A weekly subscription bought from position 3 shows the "buy_weekly"
                        // paywall banner; the unit name is empty when the product has no
                        // subscription details, so such products never match.
                        if (unit == "WEEK" && position == 3) {
                            BannerController.showPaywall("buy_weekly")
                        }
                        val purchaseToken = success.purchase?.purchaseToken
                        val orderId = success.purchase?.orderId
                        handler.onPurchaseCompleted(purchaseToken, product, orderId, paywallId.element ?: "")
                        if (activity is PaywallActivity && !product.vendorProductId.startsWith("tech.sketchar.stars.")) {
                            activity.finish()
                        }
                    } else {
                        if (product.vendorProductId.startsWith("tech.sketchar.stars.")) {
                            val purchaseToken = success.purchase?.purchaseToken
                            val orderId = success.purchase?.orderId
                            handler.onPurchaseCompleted(purchaseToken, product, orderId, paywallId.element ?: "")
                        }
                    }
                } else {
                    // Success values other than UserCanceled reach here and are ignored without
                    // notifying the handler.
                    if (value == AdaptyPurchaseResult.UserCanceled) {
                        handler.onPurchaseCancelled(product)
                    }
                }
            }
        }
    }
}
