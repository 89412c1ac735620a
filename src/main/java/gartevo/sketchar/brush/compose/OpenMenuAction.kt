/*
 * Writes true into the shared menuExpanded state; CloseMenuAction writes false into the same kind
 * of state.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.MutableState

private class OpenMenuAction(
    private val menuExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val expanded = true
        menuExpanded.value = expanded
    }
}
