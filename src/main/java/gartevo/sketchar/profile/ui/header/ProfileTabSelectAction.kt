/*
 * Function object that selects a profile tab by index; the list is read when it runs, so later
 * changes to the list apply.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class ProfileTabSelectAction(
    private val tabSelected: (ProfileTab) -> Unit,
    private val tabs: SnapshotStateList<ProfileTab>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        tabSelected(tabs[index])
    }
}
