package gartevo.sketchar.brush.compose

import androidx.compose.runtime.F0

private class OpenMenuAction(
    private val menuExpanded: F0<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val expanded = true
        // This sets rather than toggles, so repeated taps keep the menu open.
        menuExpanded.value = expanded
    }
}
