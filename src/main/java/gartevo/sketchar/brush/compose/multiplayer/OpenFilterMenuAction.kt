/*
 * Opens the filter menu by setting its expanded state to true when invoked.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState

internal class OpenFilterMenuAction(
    private val filterMenuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        filterMenuExpanded.value = true
    }
}
