package gartevo.sketchar.brush.compose

import androidx.compose.runtime.F0

private class EditRoomMenuAction(
    private val menuExpanded: F0<Boolean>,
    private val onEditRoom: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val expanded = false
        // The menu closes first, so it stays closed even if onEditRoom throws.
        menuExpanded.value = expanded
        onEditRoom()
    }
}
