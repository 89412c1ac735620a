/*
 * A no-argument callback object that only ever sets the shared menu state to expanded; it never
 * collapses the menu.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(private val menuIsExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        menuIsExpanded.value = true
    }

}
