/*
 * Click callback that only ever sets the shared expanded flag to true.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.MutableState

private class ExpandOnClickAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
