/*
 * Empties the shared selection list when invoked. Because the list is a snapshot list, composables
 * reading it recompose with no selection.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

internal class ClearSelectionAction(
        private val selectedItems: SnapshotStateList<FeedItem>,
): Function0<Unit> {

    override fun invoke() {
        selectedItems.clear()
    }
}
