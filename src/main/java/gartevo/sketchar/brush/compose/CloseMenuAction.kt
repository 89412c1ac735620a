package gartevo.sketchar.brush.compose

import androidx.compose.runtime.F0

private class CloseMenuAction(
    private val menuExpanded: F0<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val expanded = false
        // This sets rather than toggles, so closing an already closed menu leaves it closed.
        menuExpanded.value = expanded
    }
}
