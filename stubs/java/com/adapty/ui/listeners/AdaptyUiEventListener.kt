// Stand-in for the Adapty UI SDK (com.adapty:android-ui), which no registry serves: the events of a
// paywall view, and the default handling the app's listener extends.
package com.adapty.ui.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
    fun onRestoreFailure(error: AdaptyError, context: Context)
    fun onRenderingError(error: AdaptyError, context: Context)
}

/** Close and a finished purchase leave the screen; OpenUrl opens the link; the rest only reports. */
open class AdaptyUiDefaultEventListener : AdaptyUiEventListener {

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        when (action) {
            AdaptyUI.Action.Close -> (context as? Activity)?.onBackPressed()
            is AdaptyUI.Action.OpenUrl -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)), "")
                    .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
            is AdaptyUI.Action.Custom -> Unit
        }
    }

    override fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean = false

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) = Unit

    override fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context) {
        if (purchaseResult !is AdaptyPurchaseResult.UserCanceled) (context as? Activity)?.onBackPressed()
    }

    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) = Unit

    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) = Unit

    override fun onRestoreFailure(error: AdaptyError, context: Context) = Unit

    override fun onRenderingError(error: AdaptyError, context: Context) = Unit
}
