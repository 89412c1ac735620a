/*
 * Closes a dropdown menu by writing false into the shared expanded state whenever it is invoked.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.MutableState

internal class DismissMenuAction(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
