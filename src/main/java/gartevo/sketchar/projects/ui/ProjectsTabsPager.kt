/*
 * Lays out the projects screen as a pager with a header and a sticky tab row, one page per entry
 * in tabs. Three effects link the pager to the shared selectedTab flow: one tied to the flow
 * object, one collecting page changes, and one restarted on each new current page. Each page
 * composes its grid only after a ready flag is set. A centered loader and the VR banner sit above
 * the pager in the same Box.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.grids.GalleryGrid
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectTab
import gartevo.sketchar.projects.projects.ProjectsGrid
import gartevo.sketchar.projects.vr.ui.VrBanner
import gartevo.sketchar.projects.vr.ui.VrBannerState
import gartevo.sketchar.projects.vr.ui.VrMediaGrid
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.profile.ui.scroll_animation.StickyHeaderPager

@Composable
fun ProjectsTabsPager(
    tabs: SnapshotStateList<ProjectTab>,
    selectedTab: MutableStateFlow<ProjectTab>,
    isLoadingInCenter: MutableState<Boolean>,
    progressFlow: SharedFlow<Int>,
    VRSyncState: MutableState<VrBannerState>,
    onUiEvent: (ProjectEvent) -> Unit,
    syncStatus: MutableStateFlow<Int>,
    arphotoes: SnapshotStateList<FeedItem.SyncItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    profileUiToProjects: (ProfileUiEvent) -> Unit,
    timelapses: SnapshotStateList<FeedItem.SyncItem>,
    gallery: SnapshotStateList<FeedItem.SyncItem>,
    projects2: SnapshotStateList<FeedItem.TimestampedItem>,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    isVRActivated: State<Boolean>
) {
    Box(modifier = Modifier) {
        val lifecycleOwner = LocalLifecycleOwner.current

        // This effect is rebuilt only when the lifecycle owner changes. The function from
        // UiEventObserverEffect is applied to this scope to give the dispose result.
        DisposableEffect(lifecycleOwner) {
            UiEventObserverEffect(lifecycleOwner, onUiEvent)(this)
        }

        // pageCount reads tabs.size lazily, so changing tabs changes the page count without
        // creating a new PagerState. The State wrapper stays one object, so the effect keyed on it
        // starts once.
        val pagerState = rememberUpdatedState(rememberPagerState(pageCount = { tabs.size }))

        // This is keyed on the flow object, not its value, so it restarts only if a different flow
        // is passed in.
        LaunchedEffect(selectedTab) {
            scrollToSelectedTab(tabs, selectedTab, pagerState)
        }

        LaunchedEffect(pagerState) {
            collectPageChanges(pagerState, selectedTab, tabs)
        }

        // This restarts on every new current page and cancels the run for the previous page. For
        // example, moving from page 0 to page 1 cancels the run for 0 and starts one for 1.
        LaunchedEffect(pagerState.value.currentPage) {
            emitCurrentTab(selectedTab, tabs, pagerState)
        }

        // This is true while Hawk has no projects_message_clicked key. remember reads Hawk only
        // once, so later Hawk writes don't change it.
        val projectsMessageClicked = remember { mutableStateOf(!Hawk.contains("projects_message_clicked")) }
        val scope = rememberCoroutineScope()

        StickyHeaderPager(
            pagerState.value,
            hideHeader = { ProjectsScreenContent(projectsMessageClicked, onUiEvent)(Modifier) },
            stickyHeader = { ProjectsTabsContent(tabs, selectedTab, syncStatus, scope, pagerState)() },
            gridElements = { page, scrollState ->

            Box(modifier = Modifier.padding(top = 18.dp), contentAlignment = Alignment.TopStart) {
                // The navigation transition counts as settled when there is none or it is not running
                val animatedContentScope = runCatching { LocalNavAnimatedContentScope.current }.getOrNull()
                // Reading both states makes the page recompose as the transition moves. As a
                // result, transitionSettled turns true when the transition ends and restarts the
                // effect keyed on it.
                val transition = animatedContentScope?.transition
                val transitionSettled = transition == null || transition.currentState == transition.targetState

                // Page content is composed only once this flag is set
                val isVisible = remember { mutableStateOf(false) }

                // Two routes can set the ready flag. This one reruns on each change of
                // transitionSettled, and the Unit-keyed one below runs once per page composition
                // whatever the transition does.
                LaunchedEffect(transitionSettled) {
                    SetContentReadyCoroutine(transitionSettled, isVisible).run()
                }

                LaunchedEffect(Unit) {
                    DelayedContentReadyCoroutine(isVisible).run()
                }

                // Until the flag is set, the page shows only the padded empty Box.
                if (isVisible.value) {
                    // The grid follows the tab at this page index, not selectedTab, so the order
                    // of tabs fixes the page order. Any other tab value gives an empty page.
                    when (tabs[page]) {
                        // The gallery-style tabs differ only in their list and report through
                        // profileUiToProjects, because GalleryGrid takes ProfileUiEvent. Projects
                        // and VR send their events to onUiEvent directly.
                        ProjectTab.ARPhotoes -> GalleryGrid(
                            scrollState = scrollState,
                            medias2 = arphotoes,
                            selectedItems = selectedItems,
                            isLoading = isLoading,
                            onUiEvent = profileUiToProjects
                        )
                        ProjectTab.Timelapses -> GalleryGrid(
                            scrollState = scrollState,
                            medias2 = timelapses,
                            selectedItems = selectedItems,
                            isLoading = isLoading,
                            onUiEvent = profileUiToProjects
                        )
                        ProjectTab.Gallery -> GalleryGrid(
                            scrollState = scrollState,
                            medias2 = gallery,
                            selectedItems = selectedItems,
                            isLoading = isLoading,
                            onUiEvent = profileUiToProjects
                        )
                        ProjectTab.Projects -> ProjectsGrid(
                            scrollState = scrollState,
                            projects2 = projects2,
                            selectedItems = selectedItems,
                            isLoading = isLoading,
                            onUiEvent = onUiEvent
                        )
                        ProjectTab.VR -> {
                            ComposeHelpers.logCountedMessage(vrMedias.size, "count:", "ProfileGridVRScreen")
                            // Unlike the other grids, VrMediaGrid is not handed the pager's
                            // scrollState.
                            VrMediaGrid(
                                vrMedias = vrMedias,
                                selectedItems = selectedItems,
                                isLoading = isLoading,
                                onUiEvent = onUiEvent,
                                isVRActivated = isVRActivated
                            )
                        }
                        else -> Unit
                    }
                }
            }
        })

        // The loader is drawn after the pager in the Box, so it stacks on top. Reading the value
        // here recomposes this block whenever isLoadingInCenter changes.
        if (isLoadingInCenter.value) {
            ImageLoadingBox()
            ProgressLoader(progressFlow)
        }

        // VR sync status banner
        VrBanner(VRSyncState, onUiEvent)
    }
}
