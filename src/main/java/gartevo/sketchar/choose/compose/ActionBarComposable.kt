/*
 * Holds a title value, an enabled flag and the close and action callbacks, and passes all four
 * unchanged to HeaderBar when invoked as a composable.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

private class ActionBarComposable(
    private val actionTitle: Int,
    private val actionEnabled: Boolean,
    private val onClose: () -> Unit,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        HeaderBar(actionTitle, actionEnabled, onClose, onAction)
    }
}
