/*
 * Lays out the projects screen as a tab pager with headers, a tab grid and a loading overlay, all
 * driven by state supplied by the caller. The pager's page count follows the tabs list. Page
 * changes are written into currentPage as a CurrentPageContract, which the tab headers read back
 * to highlight the selected tab. Tab clicks travel the other way, scrolling the pager. Events from
 * the header column and the grid go straight to the events callback.
 */
package gartevo.sketchar.projects.ui

import gartevo.sketchar.projects.ProjectTab
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeaders
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.ui.sharedcomposables.LoaderInCenter

/**
 * Owns no state of its own: every list, flow and callback is created by the caller and only read
 * or written here.
 */
class ProjectsBoxContent(
    private val tabs: SnapshotStateList<ProjectTab>,
    private val isLoading: MutableState<Boolean>,
    private val loaderProgressFlow: SharedFlow<Float>,
    private val currentPage: MutableStateFlow<CurrentPageContract?>,
    private val events: (ProjectsUIEvent) -> Unit,
    private val headerFlow: MutableStateFlow<Boolean>,
    private val posts: SnapshotStateList<*>,
    private val searchFilters: SnapshotStateList<*>,
    private val filtersAreExpanded: State<Boolean>,
    private val toggleExpandFilters: (Boolean) -> Unit,
    private val filtersIsExpandable: SnapshotStateList<*>,
    private val clearFilters: SnapshotStateList<*>,
    private val state: SnapshotStateList<*>
) {
    /**
     * The pager API is still marked experimental in Compose Foundation, so it needs this opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderContent() {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

            // The page-count lambda reads tabs.size, so adding or removing tabs changes pageCount
            // without building a new pager state.
            val pagerState by rememberUpdatedState(rememberPagerState {
                tabs.size
            })
            // snapshotFlow emits only when currentPage actually changes, so this publishes one
            // contract per page switch; for example, swiping to page 2 publishes tabs[2].
            LaunchedEffect(pagerState) {
                snapshotFlow {
                    pagerState.currentPage
                }.collect {
                    currentPage.value = CurrentPageContract(
                        pagerState = pagerState,
                        page = tabs[it]
                    )
                }
            }
            // Restarts whenever pageCount changes. If the tab list and the page count disagree,
            // the selection resets to the first tab, or to null when there are no tabs.
            LaunchedEffect(pagerState.pageCount) {
                if (tabs.size != pagerState.pageCount) {
                    currentPage.value = CurrentPageContract(
                        pagerState = pagerState,
                        page = tabs.firstOrNull()
                    )
                }
            }

            // The progress starts only while Hawk has no "projects_message_clicked" key. The flag
            // is remembered, so it keeps its value across recompositions.
            val startLoaderProgress = remember { mutableStateOf(!Hawk.contains("projects_message_clicked")) }
            val scope = rememberCoroutineScope()
            ScrollWithHeaders(state = pagerState,
                topBelowPagerHeaderContent = {
                    ProjectsHeaderColumn(
                        startLoaderProgress = startLoaderProgress,
                        events = events
                    )
                },
                headers = {
                    ProfileTabbarHeaders(
                        tabButtons = tabs,
                        currentTab = currentPage.collectAsState(),
                        onClick = {
                            scope.launch {
                                // animateScrollToPage suspends, so it runs in the composition's
                                // coroutine scope rather than in the click handler itself.
                                pagerState.animateScrollToPage(tabs.indexOf(it))
                            }
                        },
                        pagerState = headerFlow.collectAsState()
                    )
                },
                pagerContent = {
                    TabGridContent(
                        posts = posts,
                        searchFilters = searchFilters,
                        filtersAreExpanded = filtersAreExpanded,
                        toggleExpandFilters = toggleExpandFilters,
                        filtersIsExpandable = filtersIsExpandable,
                        clearFilters = clearFilters,
                        state = state,
                        events = events
                    )
                })
            // These are declared after the pager in the Box, so the loader and its progress are
            // drawn on top of the content.
            if (isLoading.value) {
                LoaderInCenter()
                LoaderProgress(loaderProgressFlow)
            }
        }
    }
}
