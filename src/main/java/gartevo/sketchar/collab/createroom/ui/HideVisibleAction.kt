/*
 * Click callback that only ever sets the shared visible flag to false.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.MutableState

private class HideVisibleAction(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
