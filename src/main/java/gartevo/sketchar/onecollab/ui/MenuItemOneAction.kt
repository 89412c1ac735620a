/*
 * Menu callback that sends CollabAction.Dismiss to onUiEvent first, then closes the menu by
 * setting expanded to false.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecollab.CollabAction

internal class MenuItemOneAction(
    private val onUiEvent: (CollabAction) -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onUiEvent(CollabAction.Dismiss)
        expanded.value = false
    }
}
