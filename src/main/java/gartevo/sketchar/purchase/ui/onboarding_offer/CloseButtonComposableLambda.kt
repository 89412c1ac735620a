/*
 * Wraps a close callback in a private composable function object; invoking it renders CloseButton
 * with that callback.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class CloseButtonComposableLambda(
    private val onClose: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CloseButton(onClose = onClose)
    }
}
