/*
 * Wraps a click callback so that invoking this composable renders GrabDealButton wired to that
 * callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class OnClickComposableLambda(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GrabDealButton(onClick = onClick)
    }
}
