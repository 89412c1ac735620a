/*
 * Plain, non-composable function object that forwards every invocation to the captured callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnClickLambda(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
