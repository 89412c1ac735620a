/*
 * Animates the selection delete bar in while any feed item is selected and out when the list
 * empties; changes to the snapshot list's size trigger recomposition.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Composable
fun SelectedItemsBar(selectedItems: SnapshotStateList<FeedItem>, onUiEvent: (ProfileUiEvent) -> Unit) {
    AnimatedVisibility(visible = selectedItems.size > 0) {
        SelectionDeleteBar(selectedItems, onUiEvent)
    }
}
