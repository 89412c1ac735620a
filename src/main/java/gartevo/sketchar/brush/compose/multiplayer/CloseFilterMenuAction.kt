/*
 * Closes the filter menu by setting its expanded state to false when invoked.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState

internal class CloseFilterMenuAction(
    private val filterMenuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        filterMenuExpanded.value = false
    }
}
