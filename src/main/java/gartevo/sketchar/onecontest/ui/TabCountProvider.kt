/*
 * Returns the tab list's current size on every call, so the count follows tabs added or removed
 * later.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.onecontest.OneContestViewModel

internal class TabCountProvider(private val tabs:SnapshotStateList<OneContestViewModel.ContestTab>) : () -> Int {
    override fun invoke(): Int {
        return tabs.size
    }
}
