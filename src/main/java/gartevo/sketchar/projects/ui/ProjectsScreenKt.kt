/*
 * Builds the projects screen. ProjectsScreen pulls lists, flows and states from ProjectsViewModel
 * and hands them to ProjectsContent, which shows either the selection bar or the header above the
 * tab pager. User actions go back as ProjectEvent values through a single onUiEvent callback;
 * events from the selection bar and pager arrive as ProfileUiEvent and are translated into
 * ProjectEvent first. The header holds the menu's expanded flag, which the top bar's icon toggles
 * and ProjectsMenu reads and clears. ProgressLoader turns a 0 to 100 progress stream into a
 * progress bar.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecontest.ui.ToggleExpandedAction
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.header.SelectedItemsBar
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectTab
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.projects.vr.ui.VrBannerState
import gartevo.sketchar.shared.ui.sharedcomposables.AnimatedLinearProgress
import gartevo.sketchar.shared.ui.sharedcomposables.NavigationBarSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar

@Composable
fun ProjectsHeader(
    syncStatus: State<Int>,
    onUiEvent: (ProjectEvent) -> Unit
) {
    // Branches are checked in order, so a downloaded status wins over the others. LOCAL also shows
    // the success cloud, and PROCESS and UPLOADING both show the loader. Any status that matches
    // no branch falls through to account_sync_fail.
    val syncIcon = when {
        SyncHelper.isDownloadedStatus(syncStatus.value) -> R.drawable.cloud_sync_icon_success
        syncStatus.value == SyncHelper.SYNC_STATUS_ERROR -> R.drawable.cloud_sync_icon_fail
        syncStatus.value == SyncHelper.SYNC_STATUS_PROCESS || syncStatus.value == SyncHelper.SYNC_STATUS_UPLOADING -> R.drawable.loader
        syncStatus.value == SyncHelper.SYNC_STATUS_LOCAL -> R.drawable.cloud_sync_icon_success
        else -> R.drawable.account_sync_fail
    }

    // The header owns this flag: the top bar's icon click toggles it, and ProjectsMenu reads it to
    // open and writes false to close.
    val moreMenuExpanded = remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        val title = stringResource(R.string.header_my_projects)
        // Nothing in this composable changes the value, so the title stays fully opaque.
        val titleAlpha = remember { mutableStateOf(1f) }
        TopBar(
            title = title,
            transparency = titleAlpha,
            // Back goes to the hub (Idle -> NavAction.Dismiss); the sync icon refreshes every tab and
            // starts a sync (VrRefresh), as the menu's sync item does (MoreMenuSyncAction).
            onBack = remember(onUiEvent) { { onUiEvent(ProjectEvent.Idle) } },
            onAction = remember(onUiEvent) { { onUiEvent(ProjectEvent.VrRefresh) } },
            iconRes = syncIcon,
            onIconClick = remember { ToggleExpandedAction(moreMenuExpanded)::invoke },
            moreDescription = "projects_more",
            syncDescription = "projects_back",
            titleDescription = "projects_sync"
        )

        // This box sits at the top end of the header, over the icon area, so the menu opens from
        // there.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd),
            contentAlignment = Alignment.TopStart,
        ) {
            // The fixed 45dp spacer gives the box its size, and the DropdownMenu anchors to that
            // size.
            Spacer(modifier = Modifier.size(45.dp))

            ProjectsMenu(
                moreMenuExpanded = moreMenuExpanded,
                modifier = Modifier.align(Alignment.TopCenter),
                onUiEvent = onUiEvent
            )
        }
    }
}

/**
 * Lays out the screen from state passed in by the caller. The whole column takes the editor theme
 * color as its background.
 */
@Composable
fun ProjectsContent(
    tabs: SnapshotStateList<ProjectTab>,
    onUiEvent: (ProjectEvent) -> Unit,
    selectedTab: MutableStateFlow<ProjectTab> = MutableStateFlow(ProjectTab.Projects),
    timelapses: SnapshotStateList<FeedItem.SyncItem>,
    gallery: SnapshotStateList<FeedItem.SyncItem>,
    arphotoes: SnapshotStateList<FeedItem.SyncItem>,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    projects2: SnapshotStateList<FeedItem.TimestampedItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    syncStatus: MutableStateFlow<Int> = MutableStateFlow(-1),
    isLoadingInCenter: MutableState<Boolean>,
    progressFlow: SharedFlow<Int>,
    isVRActivated: State<Boolean>,
    VRSyncState: MutableState<VrBannerState>
) {
    // Translates profile UI events into project events; events without a counterpart are ignored
    val onProfileUiEvent = remember(onUiEvent) {
        { event: ProfileUiEvent ->
            when (event) {
                is ProfileUiEvent.OpenDetail -> {
                    onUiEvent(ProjectEvent.DeleteProject(event.id))
                }

                is ProfileUiEvent.OpenPost -> {
                    onUiEvent(ProjectEvent.ExportProject(event.id))
                }

                is ProfileUiEvent.OpenSketch -> {
                    onUiEvent(ProjectEvent.ShareProject(event.id))
                }

                ProfileUiEvent.PreviousPage -> {
                    onUiEvent(ProjectEvent.ShowSettings)
                }

                ProfileUiEvent.Paste -> {
                    onUiEvent(ProjectEvent.VrSynced)
                }

                ProfileUiEvent.Print -> {
                    onUiEvent(ProjectEvent.VrTimeout)
                }

                ProfileUiEvent.Refresh -> {
                    onUiEvent(ProjectEvent.Idle)
                }

                ProfileUiEvent.Undo -> {
                    onUiEvent(ProjectEvent.ShowVrActivation)
                }

                else -> {
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .background(NavContentLocals.themeColorFromEditor(), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The header takes a State, so the flow is collected here and recollected on each
        // recomposition of the column.
        val syncStatusState = syncStatus.collectAsState()
        NavigationBarSpacer()

        // While any item is selected, the selection bar replaces the header. It sends its actions
        // through the translated profile callback, so the header and its menu are hidden until the
        // list empties again.
        if (selectedItems.isNotEmpty()) {
            SelectedItemsBar(selectedItems, onProfileUiEvent)
        } else {
            ProjectsHeader(
                syncStatus = syncStatusState,
                onUiEvent = onUiEvent,
            )

        }

        Surface(modifier = Modifier.fillMaxSize(fraction = 1f)) {
            // The arguments are positional, so their order must match the parameter order of
            // ProjectsTabsPager. The pager gets both callbacks: the raw onUiEvent and the
            // translating onProfileUiEvent.
            ProjectsTabsPager(
                tabs,
                selectedTab,
                isLoadingInCenter,
                progressFlow,
                VRSyncState,
                onUiEvent,
                syncStatus,
                arphotoes,
                selectedItems,
                isLoading,
                onProfileUiEvent,
                timelapses,
                gallery,
                projects2,
                vrMedias,
                isVRActivated
            )
        }
    }


}

/**
 * This is the entry point wired to the view model. It holds no state of its own beyond the
 * coroutine scope.
 */
@Composable
fun ProjectsScreen(viewModel: ProjectsViewModel) {
    // The scope is bound to this composition, so coroutines that ProjectsEventHandler launches
    // with it are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The arguments are positional and must follow the parameter order of ProjectsContent. The
    // four media sources map in order to timelapses, gallery, arphotoes and vrMedias, and projects
    // maps to projects2.
    ProjectsContent(
        viewModel.tabs,
        ProjectsEventHandler(
            coroutineScope = coroutineScope,
            viewModel
        ),
        viewModel.selectedTab,
        viewModel.mediaSourceT.list,
        viewModel.mediaSourceG.list,
        viewModel.mediaSourceAR.list,
        viewModel.mediaSourceVR.list,
        viewModel.projects,
        viewModel.selectedItems,
        viewModel.isLoading,
        viewModel.syncStatus,
        viewModel.isLoadingInCenter,
        viewModel.progressFlow,
        viewModel.isVRActivated,
        viewModel.VRSyncState
    )
}


/**
 * Expects percentages. For example, an emitted 45 becomes a 0.45 bar.
 */
@Composable
fun ProgressLoader(
    progressFlow: SharedFlow<Int>
) {
    // Collection pauses while the lifecycle is below STARTED; no progress is shown before the
    // first value.
    val progress = progressFlow.collectAsStateWithLifecycle(0)
    // This logs the fraction on every recomposition, not only when the value changes.
    TimberLogger.logDebug("LoaderProgress", (progress.value / 100.0F).toString())
    // A value of 0, including the initial one, hides the bar entirely instead of drawing an empty
    // one.
    if (progress.value > 0) {
        AnimatedLinearProgress(progress = progress.value / 100.0F)
    }
}

/**
 * The top bar's three-dots menu: Select enters selection mode (ShowOnboarding adds the selection
 * marker), Sync refreshes every tab and starts a sync; each item closes the menu after sending.
 */
@Composable
fun ProjectsMenu(
    moreMenuExpanded: MutableState<Boolean>,
    modifier: Modifier,
    onUiEvent: (ProjectEvent) -> Unit
) {
    // Dismissing by tapping outside or pressing back goes through DismissMenuAction on the same
    // shared flag.
    DropdownMenu(
        expanded = moreMenuExpanded.value,
        onDismissRequest = remember(moreMenuExpanded) { DismissMenuAction(moreMenuExpanded) },
        modifier = modifier
            .background(Color.White)
            .clip(RoundedCornerShape(8.dp))
    ) {
        DropdownMenuItem(
            text = { MoreMenuSelectLabel() },
            onClick = remember(onUiEvent) { UiEventDismissAction(onUiEvent, moreMenuExpanded) },
            trailingIcon = { MoreMenuCheckIcon() }
        )
        DropdownMenuItem(
            text = { Row(verticalAlignment = Alignment.CenterVertically) { MoreMenuSyncLabel() } },
            onClick = remember(onUiEvent) { MoreMenuSyncAction(onUiEvent, moreMenuExpanded) },
            trailingIcon = { MoreMenuSyncIcon() }
        )
    }
}
