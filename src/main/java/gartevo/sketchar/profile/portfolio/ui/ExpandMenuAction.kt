/*
 * Opens a dropdown by setting the shared expanded state that CollapseMenuAction and
 * DeleteEntryAction clear.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    public override fun invoke() {
        expanded.value = true
    }
}
