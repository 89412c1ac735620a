package gartevo.sketchar.collab.ui

import androidx.compose.runtime.State
import gartevo.sketchar.collab.CollabTab2

class IsTabSelected(
    private val selected: State<CollabTab2>,
    private val tab: CollabTab2,
) : () -> Boolean {
    /**
     * Enum equality, so true for exactly one tab at a time.
     */
    override fun invoke(): Boolean = selected.value == tab
}
