/*
 * Closes a dropdown by clearing the shared expanded state that ExpandMenuAction sets.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    public override fun invoke() {
        expanded.value = false
    }
}
