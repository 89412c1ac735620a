/*
 * A singleton () -> Unit whose invoke leaves all state unchanged.
 */
package gartevo.sketchar.onboarding.ui.before_paywall

internal object BeforePaywallNoOp4 : () -> Unit {
    override fun invoke() {

    }
}
