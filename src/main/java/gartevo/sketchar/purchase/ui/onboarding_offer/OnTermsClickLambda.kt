/*
 * Plain function object that forwards every invocation to the captured terms click callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnTermsClickLambda(
    private val onTermsClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onTermsClick()
    }
}
