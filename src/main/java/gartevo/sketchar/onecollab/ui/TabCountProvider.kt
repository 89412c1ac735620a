/*
 * Reports the tabs size on each call, reading the snapshot list live rather than a stored count.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.onecollab.CollabViewModel

internal class TabCountProvider(
    private val tabs: SnapshotStateList<CollabViewModel.CollabTab>
) : () -> Int {
    override fun invoke(): Int = tabs.size
}
