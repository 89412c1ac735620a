/*
 * Builds the projects screen in Compose. The view-model overload passes the view model's state
 * lists, flows and state holders to a stateless overload, and sends each UI event from a
 * coroutine. The stateless overload shows a selection header or a titled header with a sync icon.
 * Below it, ScrollWithHeaders hosts a tab pager that three LaunchedEffects keep in step with the
 * selectedTab flow. Events from the shared profile list components are translated into projects
 * events, and a centered loader with progress and a VR bottom sheet are drawn over the pager.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.L
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.profile.ui.header.SelectedElementsHeader
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.projects.ProjectTab as ProjectsTabs
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.projects.vr.ui.VRBottomSheet
import gartevo.sketchar.projects.vr.ui.VrBannerState as VRBottomSheetState
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderProgress

@Composable
fun ProjectsScreen(viewModel: ProjectsViewModel) {
    // The scope is tied to this composition, so each event is sent in its own launched coroutine,
    // and any coroutine still running is cancelled when the screen leaves composition.
    val scope= rememberCoroutineScope()
    ProjectsScreen(
        tabs = viewModel.tabs,
        onUiEvent = {scope.launch{sendProjectsEvent(viewModel, it)}},
    selectedTab = viewModel.selectedTab,
    timelapses = viewModel.mediaSourceT.list,
    gallery = viewModel.mediaSourceG.list,
    arphotoes = viewModel.mediaSourceAR.list,
    vrMedias = viewModel.mediaSourceVR.list,
    projects2 = viewModel.projects,
    selectedItems = viewModel.selectedItems,
    isLoading = viewModel.isLoading,
    syncStatus = viewModel.syncStatus,
    isLoadingInCenter = viewModel.isLoadingInCenter,
    progressFlow = viewModel.progressFlow,
    isVRActivated = viewModel.isVRActivated,
    VRSyncState = viewModel.VRSyncState
    )
}

@Composable
fun ProjectsScreen(
    tabs: SnapshotStateList<ProjectsTabs>,
    onUiEvent: (ProjectsUIEvent) -> Unit,
    selectedTab: MutableStateFlow<ProjectsTabs> = MutableStateFlow(ProjectsTabs.Projects),
    timelapses: SnapshotStateList<DataListItem.Media>, //┐
    gallery: SnapshotStateList<DataListItem.Media>, //     |source
    arphotoes: SnapshotStateList<DataListItem.Media>, //   │
    vrMedias: SnapshotStateList<DataListItem.Media>, //    │
    projects2: SnapshotStateList<DataListItem.Project>, // ┘
    selectedItems: SnapshotStateList<DataListItem>,
    isLoading: State<Boolean>,
    syncStatus: MutableStateFlow<Int> = MutableStateFlow(-1),
    isLoadingInCenter: MutableState<Boolean>,
    progressFlow: SharedFlow<Int>,
    isVRActivated: State<Boolean>,
    VRSyncState: MutableState<VRBottomSheetState>
) {

    // Maps profile UI events to the matching projects UI events
    val onProfileUiEvent: (ProfileUIEvent) -> Unit = {
        when (it) {
            // Only the events listed here are forwarded; the else branch yields null, and the
            // ?.also call then drops it, so unmapped profile events never reach onUiEvent.
            ProfileUIEvent.GoToHubClick -> ProjectsUIEvent.GoToHubClick
            ProfileUIEvent.onDeleteClick -> ProjectsUIEvent.onDeleteClick
            ProfileUIEvent.onLoadMoreClick -> ProjectsUIEvent.onLoadMoreClick
            ProfileUIEvent.onProjectsRefresh -> ProjectsUIEvent.onProjectsRefresh
            ProfileUIEvent.onGalleryRefresh -> ProjectsUIEvent.onGalleryRefresh
            is ProfileUIEvent.OnMediaClick -> ProjectsUIEvent.OnMediaClick(it.id)
            is ProfileUIEvent.OnProjectClick -> ProjectsUIEvent.OnProjectClick(it.id)
            is ProfileUIEvent.OnProjectShareClick -> ProjectsUIEvent.OnProjectShareClick(it.id)
            else -> null
        }?.also(onUiEvent)
    }
    Column(
        modifier = Modifier.background(grayExtraLite4),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Collecting the flow here recomposes the header whenever the sync status emits a new
        // value.
        val status = syncStatus.collectAsState()
        HeaderSpacer()
        // While at least one item is selected, the selection header replaces the normal header and
        // receives the profile-event adapter instead of onUiEvent.
        if (selectedItems.size > 0) {
            SelectedElementsHeader(selectedItems, onProfileUiEvent)
        } else {
            HeaderWithSyncIcon(status, onUiEvent)
        }
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(contentAlignment = Alignment.TopStart) {

                // The page count lambda reads tabs.size on each query, so adding or removing a tab
                // changes the pager's page count; the pager starts on page 0 with no offset.
                val pagerState by rememberUpdatedState(rememberPagerState(0, 0f) { tabs.size })
                // The effect is keyed on the flow instance, so it restarts only when a different
                // MutableStateFlow is passed, not when the flow emits a new value.
                LaunchedEffect(selectedTab) {
                    syncTabsWithPager(tabs, selectedTab, pagerState)
                }
                // Keyed on the pager state object, this runs for as long as the same pager state
                // is kept.
                LaunchedEffect(pagerState) {
                    syncPagerWithSelectedTab(pagerState, selectedTab, tabs)
                }
                // This restarts whenever the page count changes, for example after a tab is added,
                // so the selected tab can be reconciled with the new set of pages.
                LaunchedEffect(pagerState.pageCount) {
                    syncSelectedTabWithPageCount(selectedTab, tabs, pagerState)
                }
                // The message stays visible until the Hawk key has been stored, and the check runs
                // once when this part enters composition because the result is remembered.
                val messageVisible = remember { mutableStateOf(!Hawk.contains("projects_message_clicked")) }
                // This scope is separate from the one in the view-model overload and is handed to
                // the tab row content.
                val coroutineScope = rememberCoroutineScope()
                ScrollWithHeaders(
                    pagerState = pagerState,
                    messageHeader = { _,_,_-> messageHeader(messageVisible, onUiEvent) },
                    tabsContent = {_,_->
                        tabsContent(tabs, selectedTab, syncStatus, coroutineScope, pagerState)
                    },
                    pagerContent = { scrollMove, traceNestedScrollConnection,_,_ ->
                        projectsPagerContent(tabs, arphotoes, selectedItems, isLoading, onProfileUiEvent,
                            timelapses, gallery, projects2, onUiEvent, vrMedias, isVRActivated)
                    },

                )
    // This is drawn inside the Box after ScrollWithHeaders, so the loader sits above the pager
    // while the flag is true, and it recomposes when the flag changes.
    if (isLoadingInCenter.value) {
        LoaderInCenter()
        LoaderProgress( progressFlow)
    }

                // The sheet is drawn last in the Box, so it appears above both the pager and the
                // loader.
                VRBottomSheet(VRSyncState, onUiEvent)
            }

        }
    }
}

@Composable
private fun LoaderProgress(flow: SharedFlow<Int>) {
    // A SharedFlow holds no current value, so 0 is shown until the first emission, and collection
    // pauses while the lifecycle is below STARTED.
    val progressCollector  = flow.collectAsStateWithLifecycle(initialValue = 0)

        L.d("LoaderProgress", (progressCollector.value / 100f).toString())
        // Values are treated as percentages and scaled to a fraction, so 45 becomes 0.45. A value
        // of 0 or less draws no bar.
        if (progressCollector.value > 0)
            // Because the argument is a Float, this resolves to the imported LoaderProgress
            // overload, not a recursive call to this function.
            LoaderProgress(progressCollector.value / 100f)

}

@Composable
private fun HeaderWithSyncIcon(
    status: State<Int>,
    onUiEvent: (ProjectsUIEvent) -> Unit
) {
    // Branches are checked in order, so any status that isOnServer accepts gets the success icon
    // before the other constants are compared. LOCAL also maps to the success icon, and any value
    // not matched falls through to account_sync_fail.
    val syncIcon = when {
        SyncHelper.isOnServer(status.value) -> R.drawable.cloud_sync_icon_success
        status.value == SyncHelper.SYNC_STATUS_ERROR -> R.drawable.cloud_sync_icon_fail
        status.value == SyncHelper.SYNC_STATUS_PROCESS || status.value == SyncHelper.SYNC_STATUS_UPLOADING -> R.drawable.loader
        status.value == SyncHelper.SYNC_STATUS_LOCAL-> R.drawable.cloud_sync_icon_success
        else -> R.drawable.account_sync_fail
    }

    // Each click on the more menu flips this flag, and MoreMenu reads the same state to decide
    // whether it is open.
    val isMoreMouseClicked = remember { mutableStateOf(false) }
    Box (contentAlignment = Alignment.TopStart){
        Header(
            stringResource(R.string.header_my_projects),
            headerTitleAlpha = remember { mutableStateOf(1f) },
            onBackClick = { onUiEvent(ProjectsUIEvent.GoToHubClick) },
            onRefreshClick = {  onUiEvent(ProjectsUIEvent.onAllRefresh)  },
            syncIcon = syncIcon,
            moreMenuMouseClick = { isMoreMouseClicked.value = !isMoreMouseClicked.value }
        )
            // This overlay is aligned to the header's top-end corner, so the menu is anchored
            // where the more button sits.
            Box(modifier = Modifier.align(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart) {
                // The empty 45 dp box gives the overlay a fixed square, so MoreMenu centered at
                // its top lines up under the button.
                Box(Modifier.size(45.dp))
                MoreMenu(Modifier.align(Alignment.TopCenter),isMoreMouseClicked, onUiEvent )
        }
    }

}

@Composable
@Preview
fun ProjectsScreenPreview() {
    // The same single-item list stands in for all four media sources in the preview.
    val timelapses = remember { mutableStateListOf(DataListItem.Media(4415L, 5537L, "", 2255, false, false, "0") )}
    val projects = remember {
        mutableStateListOf(
            DataListItem.Project(
                6260L, 3020L, "", 4484, false, false, "0") )}
    // The preview's selected-tab flow starts on Gallery, the second tab, while the pager itself
    // starts on page 0.
    val tabs = remember { mutableStateListOf(ProjectsTabs.Projects, ProjectsTabs.Gallery) }
    ProjectsScreen(
        tabs = tabs,
        onUiEvent = {},
        selectedTab = MutableStateFlow(ProjectsTabs.Gallery),
        timelapses = timelapses,
        gallery = timelapses,
        arphotoes = timelapses,
        vrMedias = timelapses,
        projects2 = projects,
        selectedItems = remember { mutableStateListOf() },
        isLoading = remember { mutableStateOf(false) },
        syncStatus = MutableStateFlow(-1),
        isLoadingInCenter = remember { mutableStateOf(false) },
        progressFlow = MutableSharedFlow(),
        isVRActivated = remember {   mutableStateOf(false) },
        VRSyncState = remember { mutableStateOf(VRBottomSheetState.INVISIBLE) }
    )
}
