/*
 * Plain function object that forwards every invocation to the captured restore click callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

private class OnRestoreClickLambda(
    private val onRestoreClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onRestoreClick()
    }
}
