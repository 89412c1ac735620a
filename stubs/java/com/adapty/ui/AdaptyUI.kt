// Stand-in for the Adapty UI SDK (com.adapty:android-ui), which no registry serves. Paywall-builder
// view configurations come only from the Adapty server, which is not here: getViewConfiguration
// answers an error, so no LocalizedViewConfiguration exists and no builder paywall is shown.
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

object AdaptyUI {

    @JvmStatic
    @JvmOverloads
    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval = TimeInterval.INFINITE,
        callback: ResultCallback<LocalizedViewConfiguration>,
    ) {
        Handler(Looper.getMainLooper()).post {
            callback.onResult(AdaptyResult.Error(AdaptyError("View configuration of ${paywall.placement.id} is not available: no Adapty server", AdaptyErrorCode.REQUEST_FAILED)))
        }
    }

    /** Builds the paywall view; with no renderer here it reports a rendering error to the listener. */
    @JvmStatic
    @JvmOverloads
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
        insets: AdaptyPaywallInsets = AdaptyPaywallInsets.UNSPECIFIED,
    ): AdaptyPaywallView {
        val view = AdaptyPaywallView(activity)
        view.post {
            eventListener.onRenderingError(AdaptyError("Paywall ${viewConfiguration.id} cannot be rendered here", AdaptyErrorCode.FEATURE_NOT_SUPPORTED), activity)
        }
        return view
    }

    /** The view configuration of a paywall-builder paywall; only the Adapty server provides one. */
    class LocalizedViewConfiguration internal constructor(val id: String)

    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }
}

class AdaptyPaywallView(context: Context) : FrameLayout(context)

class AdaptyPaywallInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        @JvmField
        val UNSPECIFIED = AdaptyPaywallInsets(0, 0)

        @JvmStatic
        fun vertical(top: Int, bottom: Int) = AdaptyPaywallInsets(top, bottom)
    }
}
