/*
 * Plain, non-composable function object that forwards every invocation to the captured close
 * callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnCloseLambda(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
