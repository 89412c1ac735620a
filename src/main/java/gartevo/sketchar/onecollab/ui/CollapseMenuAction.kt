/*
 * Callable that collapses a menu by setting the shared expanded state to false.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
