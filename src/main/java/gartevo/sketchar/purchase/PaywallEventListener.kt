/*
 * Handles events from an Adapty paywall view shown by a PaywallFragment. It routes close and link
 * actions, shows errors through the host BaseActivity, and tracks purchase attempts and outcomes
 * on the fragment. On success it also records trial data in Hawk, starts a trial check and marks
 * the product as purchased. Most steps go through paywallFragment.activity and do nothing when the
 * host is not the expected activity type. Closing happens only inside a PaywallActivity, and only
 * after the success bookkeeping is done.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.settings.SettingsActivity

internal class PaywallEventListener(
    private val paywallFragment: PaywallFragment,
    private val paywall: AdaptyPaywall,
) : AdaptyUiDefaultEventListener() {

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        val activity = paywallFragment.activity
        when {
            // Close only acts when the host is both a PaywallActivity and a BaseActivity; in any
            // other host the action is dropped.
            action == AdaptyUI.Action.Close -> {
                if (activity is PaywallActivity && activity is BaseActivity<*>) {
                    activity.onBackPressed()
                }
            }

            action is AdaptyUI.Action.OpenUrl -> {
                // The checks run in order, so a URL containing both words, such as
                // .../terms-and-privacy, opens start_page 6 rather than 5. Only URLs that match
                // neither word leave the app through a chooser, and only when context is an
                // Activity.
                if (action.url.contains("terms")) {
                    val intent = Intent(paywallFragment.requireActivity(), SettingsActivity::class.java)
                    intent.putExtra("start_page", 6)
                    paywallFragment.startActivity(intent)
                } else if (action.url.contains("privacy") || action.url.contains("policy")) {
                    val intent = Intent(paywallFragment.requireActivity(), SettingsActivity::class.java)
                    intent.putExtra("start_page", 5)
                    paywallFragment.startActivity(intent)
                } else {
                    (context as? Activity)?.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_VIEW, Uri.parse(action.url)),
                            ""
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the error message when the host is a BaseActivity, then returns false.
     */
    override fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean {
        (paywallFragment.activity as? BaseActivity<*>)?.alertError(error.message)
        return false
    }

    override fun onPurchaseFailure(
        error: AdaptyError,
        product: AdaptyPaywallProduct,
        context: Context,
    ) {
        (paywallFragment.activity as? BaseActivity<*>)?.alertError(error.message)
        // The failure is tracked even when no alert could be shown.
        paywallFragment.trackEvent("purchase_failed", product.vendorProductId)
    }

    override fun onPurchaseFinished(
        purchaseResult: AdaptyPurchaseResult,
        product: AdaptyPaywallProduct,
        context: Context,
    ) {
        // The base class handling runs before the app-specific steps below.
        super.onPurchaseFinished(purchaseResult, product, context)

        when (purchaseResult) {
            is AdaptyPurchaseResult.Success -> {
                val sku = product.vendorProductId
                paywallFragment.trackEvent("purchase_success", sku)

                val purchaseToken = purchaseResult.purchase?.purchaseToken
                purchaseResult.purchase?.orderId

                val placementId = paywall.placement.id

                // Without a token, or once the fragment is detached and its context is null, no
                // trial data is stored and no trial check starts. The product and placement
                // bookkeeping below still runs in that case.
                if (purchaseToken != null) {
                    val fragmentContext = paywallFragment.context
                    if (fragmentContext != null) {
                        // All four entries are written before checkTrial is called, so they are
                        // already stored when the check starts; purchase_success_sended is reset
                        // to false for each new token.
                        Hawk.put("trial_purchase_token", purchaseToken)
                        Hawk.put("trial_purchased_sku", sku)
                        // Falls back to -1 only when arguments is null; a Bundle that lacks
                        // extra_from yields getInt's default of 0.
                        Hawk.put("trial_purchased_from", paywallFragment.arguments?.getInt("extra_from") ?: -1)
                        Hawk.put("purchase_success_sended", false)
                        TimberLogger.logDebug("TrialCheckWorker", "checkTrial start onTrial")
                        TrialCheckWorker.checkTrial(fragmentContext.applicationContext)
                    }
                }

                Products.PRODUCTS.getProduct(sku)
                Products.PRODUCTS.updatePurchase(sku)

                // Stores the placement id of the paywall that produced this purchase under the key
                // from PaywallRemoteConfig.
                Hawk.put(
                    PaywallRemoteConfig.paywallSuccessfulId,
                    placementId
                )

                // Если это PaywallActivity - закрываем его
                if (paywallFragment.activity is PaywallActivity && paywallFragment.activity is BaseActivity<*>) {
                    (paywallFragment.activity as BaseActivity<*>).onBackPressed()
                }
            }

            AdaptyPurchaseResult.UserCanceled -> {
                val sku = product.vendorProductId
                paywallFragment.trackEvent("purchase_cancelled", sku)
            }

            AdaptyPurchaseResult.Pending -> {
                // ignore
            }
        }
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
        paywallFragment.trackEvent("purchase_attempt", product.vendorProductId)
    }

    override fun onRenderingError(error: AdaptyError, context: Context) {
        (paywallFragment.activity as? BaseActivity<*>)?.alertError(error.message)
    }

    override fun onRestoreFailure(error: AdaptyError, context: Context) {
        (paywallFragment.activity as? BaseActivity<*>)?.alertError(error.message)
    }

    /**
     * A successful restore closes only a PaywallActivity host; in any other host the paywall stays
     * open.
     */
    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
        (paywallFragment.activity as? PaywallActivity)?.onBackPressed()
    }
}
