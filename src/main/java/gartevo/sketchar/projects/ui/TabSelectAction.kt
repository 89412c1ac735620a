/*
 * Click action that passes the tab at a fixed index to the selection callback. The tab is read
 * from the list when clicked, not when the action is built.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.projects.ProjectTab

class TabSelectAction(
    private val tabSelected: (ProjectTab) -> Unit,
    private val tabs: SnapshotStateList<ProjectTab>,
    private val index: Int
) : () -> Unit {
    override operator fun invoke() {
        tabSelected(tabs[index])
    }
}
