/*
 * Plain function object that forwards every invocation to the captured privacy click callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnPrivacyClickLambda(private val onPrivacyClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        onPrivacyClick()
    }
}
