/*
 * Closes a menu by setting the shared expanded flag to false when invoked.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction2(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
