/*
 * Runs once a paywall load completes. It logs the paywall as shown, then either renders it with
 * the view configuration or falls back to loadFragment, and finally hides the wait indicator.
 */
package gartevo.sketchar.purchase

import android.widget.Toast
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger

internal class PaywallLoadedHandler(
        private val paywallFragment: PaywallFragment,
        private val from: Int?,
    ) : (AdaptyPaywall?, List<AdaptyPaywallProduct>?, AdaptyUI.LocalizedViewConfiguration?) -> Unit {

        override fun invoke(
            paywall: AdaptyPaywall?,
            list: List<AdaptyPaywallProduct>?,
            configuration: AdaptyUI.LocalizedViewConfiguration?,
        ) {
            // Showing is logged only for a non-null paywall; in debug builds a toast with its
            // placement id confirms the call.
            paywall?.let {
                Adapty.logShowPaywall(it)
                if (BaseApplication.DEBUG) {
                    paywallFragment.context?.let { ctx ->
                        Toast.makeText(ctx, "logShowPaywall ${it.placement.id}", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            TimberLogger.logDebug("paywallfragg", "loadedPaywallToHawk")

            // Without a view configuration the fragment falls back to loadFragment, which is
            // handed the paywall even when it is null. In both branches the back button is hidden
            // only when the host is a PaywallActivity.
            if (configuration == null) {
                (paywallFragment.activity as? PaywallActivity)?.hideBackButton()
                paywallFragment.loadFragment(paywall)
            } else {
                paywallFragment.showPaywallView(paywall, list, configuration)
                (paywallFragment.activity as? PaywallActivity)?.hideBackButton()
            }

            (paywallFragment.activity as? BaseActivity<*>)?.hideWait()
            TimberLogger.logDebug("paywallfragg", "end refresh")
        }
    }
