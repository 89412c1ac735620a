package gartevo.sketchar.learn.ui

import androidx.compose.runtime.State
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Tells whether the given tab is the selected one.
 */
class IsTabSelected(
    private val selected: State<SchoolViewModel.LearnTab>,
    private val tab: SchoolViewModel.LearnTab) : () -> Boolean {
    override fun invoke(): Boolean {
        // Reads the state on every call, so the latest selection decides.
        return selected.value == tab
    }
}
