/*
 * Callback that asks the hosting PaywallActivity to go back, or does nothing otherwise.
 */
package gartevo.sketchar.purchase

internal class OnBackAction(
    private val fragment: FeatureBasedPaywallFragment
) : Function0<Unit> {
    override fun invoke() {
        (fragment.activity as? PaywallActivity)?.onBackPressed()
    }
}
