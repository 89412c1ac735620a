/*
 * When invoked, closes a menu by setting its shared expanded state to false.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState

internal class MenuDismissLambda(
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit{
    override fun invoke() {
        menuExpanded.value = false
    }
}
