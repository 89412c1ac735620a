/*
 * Picks one of two content composables for the projects screen by the ENABLE_CHRONOSYNC flag. It
 * hands the same fifteen parameters to either branch unchanged, so the wrapper holds no state and
 * draws nothing of its own.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectTab
import gartevo.sketchar.projects.vr.ui.VrBannerState

@Composable
fun ProjectsScreenWrapper(
    tabs: SnapshotStateList<ProjectTab>,
    onUiEvent: (ProjectEvent) -> Unit,
    selectedTab: MutableStateFlow<ProjectTab>,
    timelapses: SnapshotStateList<FeedItem.SyncItem>,
    gallery: SnapshotStateList<FeedItem.SyncItem>,
    arphotoes: SnapshotStateList<FeedItem.SyncItem>,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    projects2: SnapshotStateList<FeedItem.TimestampedItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    syncStatus: MutableStateFlow<Int>,
    isLoadingInCenter: MutableState<Boolean>,
    progressFlow : SharedFlow<Int>,
    isVRActivated: State<Boolean>,
    VRSyncState: MutableState<VrBannerState>,
) {

    // Both calls pass arguments by position, so this order must match each callee's parameter
    // list. Four parameters share the type SnapshotStateList<FeedItem.SyncItem>, so swapping
    // timelapses, gallery, arphotoes or vrMedias would still compile but would feed the wrong
    // grid.
    if (ENABLE_CHRONOSYNC) {
        ProjectsContent(
            tabs, onUiEvent, selectedTab, timelapses, gallery, arphotoes,
            vrMedias, projects2, selectedItems, isLoading, syncStatus,
            isLoadingInCenter, progressFlow, isVRActivated, VRSyncState
        )
    } else {
        ProjectsContent2(
            tabs, onUiEvent, selectedTab, timelapses, gallery, arphotoes,
            vrMedias, projects2, selectedItems, isLoading, syncStatus,
            isLoadingInCenter, progressFlow, isVRActivated, VRSyncState
        )
    }
}
