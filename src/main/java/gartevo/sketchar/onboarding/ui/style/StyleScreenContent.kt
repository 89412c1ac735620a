/*
 * Captures the continue and list-click callbacks, so the style selection screen can be handed
 * around as a plain composable lambda.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.compose.runtime.Composable

/** Re-invokes [showStyleSelection] with the captured callbacks. */
internal class StyleScreenContent internal constructor(
    private val onContinueClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showStyleSelection(
            onContinueClick = onContinueClick,
            onElementInListClick = onElementInListClick,
        )
    }
}
