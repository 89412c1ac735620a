/*
 * Shows a paywall view in two passes. Mode 0 tracks a view event, adds the view to the fragment's
 * container and posts itself again in mode 1. Mode 1 then sizes the container to the view's height
 * and paints it white.
 */
package gartevo.sketchar.purchase

import android.graphics.Color
import com.adapty.ui.AdaptyPaywallView
import gartevo.sketchar.base.TimberLogger

class PaywallViewRunnable(val fragment: PaywallFragment, val view: AdaptyPaywallView, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    fragment.trackEvent(
                        "purchase_view",
                        ""
                    )
                    fragment.binding.paywallContainer.addView(view)
                    // Posting defers the resize to the view's message queue, after the addView
                    // call returns, so the height is read later.
                    view?.post(
                        PaywallViewRunnable(fragment,view,1)
                    )
                } catch (e: RuntimeException) {
                    // A RuntimeException, such as addView on a view that already has a parent, is
                    // only logged.
                    TimberLogger.logException("not found", e)
                }
            }
            else -> {
                fragment.binding.paywallContainer.layoutParams.height =
                    view.height
                fragment.binding.paywallContainer.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
