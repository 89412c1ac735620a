/*
 * A function object that passes each call straight on to onClick.
 */
package gartevo.sketchar.onboarding.ui.before_paywall

internal class BeforePaywallCallbackWrapper(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
