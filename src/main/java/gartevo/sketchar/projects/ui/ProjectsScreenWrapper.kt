package gartevo.sketchar.projects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.D0
import kotlinx.coroutines.flow.H0
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectTab
import gartevo.sketchar.projects.vr.ui.VrBannerState

/**
 * This forwards every argument unchanged to one of two content composables.
 */
@Composable
fun ProjectsScreenWrapper(
    tabs: SnapshotStateList<ProjectTab>,
    onUiEvent: (ProjectEvent) -> Unit,
    selectedTab: D0<ProjectTab>,
    timelapses: SnapshotStateList<FeedItem.SyncItem>,
    gallery: SnapshotStateList<FeedItem.SyncItem>,
    arphotoes: SnapshotStateList<FeedItem.SyncItem>,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    projects2: SnapshotStateList<FeedItem.TimestampedItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    syncStatus: D0<Int>,
    isLoadingInCenter: MutableState<Boolean>,
    progressFlow : H0<Int>,
    isVRActivated: State<Boolean>,
    VRSyncState: MutableState<VrBannerState>,
) {

    // ENABLE_CHRONOSYNC picks the implementation. Both calls pass the same arguments by position,
    // so any parameter change must keep both targets in the same order.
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
