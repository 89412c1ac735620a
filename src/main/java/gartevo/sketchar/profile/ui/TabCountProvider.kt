/*
 * Reads the tabs list's size on each call, so callers see changes made to the list later.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.profile.ProfileViewModel

class TabCountProvider(private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>) : () -> Int {

    override fun invoke(): Int {
        return tabs.size
    }
}
