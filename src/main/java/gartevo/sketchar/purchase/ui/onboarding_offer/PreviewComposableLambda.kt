/*
 * Takes no arguments, and invoking it as a composable renders only Separator.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class PreviewComposableLambda : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Separator()
    }
}
