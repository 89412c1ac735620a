/*
 * Plain function object that forwards every invocation to the captured tap-to-open callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnTapToOpenLambda(
    private val onTapToOpen: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTapToOpen()
    }
}
