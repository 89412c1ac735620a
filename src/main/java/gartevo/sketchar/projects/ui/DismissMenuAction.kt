/*
 * Closes a menu by writing false into its shared expanded state.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.MutableState

internal class DismissMenuAction(private val expanded: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
