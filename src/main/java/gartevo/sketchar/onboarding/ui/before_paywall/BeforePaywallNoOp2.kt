/*
 * A singleton () -> Unit callback that does nothing when invoked.
 */
package gartevo.sketchar.onboarding.ui.before_paywall

internal object BeforePaywallNoOp2 : () -> Unit {
    override fun invoke() {

    }
}
