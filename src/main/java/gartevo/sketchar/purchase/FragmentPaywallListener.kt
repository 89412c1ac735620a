/*
 * Bridges paywall results back to a FeatureBasedPaywallFragment: every result, whatever its value,
 * re-runs trySetup on the UI thread, while load and dismiss events are ignored.
 */
package gartevo.sketchar.purchase

class FragmentPaywallListener(private val featureBasedPaywallFragment: FeatureBasedPaywallFragment) : PaywallActivity.PaywallResultListener {
    override fun onLoaded(isLoaded: Boolean) {

    }

    override fun onResult(setupIsOk: PaywallActivity.PaywallResult) {
        featureBasedPaywallFragment.activity?.runOnUiThread {
            featureBasedPaywallFragment.trySetup()
        }
    }

    override fun onDismiss() {

    }
}
