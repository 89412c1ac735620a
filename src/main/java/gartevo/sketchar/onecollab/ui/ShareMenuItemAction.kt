/*
 * Menu callback that passes shareText to onUiEvent inside CollabAction.ShowError, then closes the
 * menu by setting expanded to false.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecollab.CollabAction

internal class ShareMenuItemAction(
    private val onUiEvent: (CollabAction) -> Unit,
    private val shareText: String,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onUiEvent(CollabAction.ShowError(shareText))
        expanded.value = false
    }
}
