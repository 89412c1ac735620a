/*
 * Collapses the menu by writing false to menuExpanded, then calls onEditRoom, so the state changes
 * before the callback runs.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.MutableState

internal class EditRoomMenuAction(
    private val menuExpanded: MutableState<Boolean>,
    private val onEditRoom: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val expanded = false
        menuExpanded.value = expanded
        onEditRoom()
    }
}
