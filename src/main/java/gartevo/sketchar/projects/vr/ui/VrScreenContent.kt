/*
 * Wraps VrMediaGrid as a no-argument composable function object. It holds the VR media and
 * selection lists, the loading and activation states and the event callback, and passes them
 * through unchanged. The lists and flags are snapshot state, so the grid sees their current values
 * when it runs.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class VrScreenContent(
    private val vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    private val selectedItems: SnapshotStateList<FeedItem>,
    private val isLoading: State<Boolean>,
    private val onUiEvent: (ProjectEvent) -> Unit,
    private val isVRActivated: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VrMediaGrid(
            vrMedias = vrMedias,
            selectedItems = selectedItems,
            isLoading = isLoading,
            onUiEvent = onUiEvent,
            isVRActivated = isVRActivated
        )
    }
}
