/*
 * Captures a close callback and a tap-to-open callback and, when invoked in a composition, renders
 * LuckyGiftCard with both passed through by name.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class TapToOpenComposableLambda(
    private val onClose: () -> Unit,
    private val onTapToOpen: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LuckyGiftCard(
            onClose = onClose,
            onTapToOpen = onTapToOpen,
        )
    }
}
