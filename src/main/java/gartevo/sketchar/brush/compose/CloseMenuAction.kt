/*
 * Writes false into the shared menuExpanded state; Compose then recomposes whatever reads that
 * state.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.MutableState

private class CloseMenuAction(
    private val menuExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val expanded = false
        menuExpanded.value = expanded
    }
}
