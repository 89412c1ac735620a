/*
 * Opens a dropdown menu by setting the shared expanded state to true, so anything reading that
 * state recomposes.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
