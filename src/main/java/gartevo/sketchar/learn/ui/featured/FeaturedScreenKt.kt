@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import sh.calvin.reorderable.rememberReorderableLazyListState
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.SketcharPullRefreshIndicator

private const val EDIT_MODE_ALPHA = 0.55f
private const val JIGGLE_DEGREES = 0.5f
// Whether the suggested lessons section is shown.
private const val SHOW_SUGGESTED_LESSONS = false
@JvmField
val DEFAULT_INDEX = 0
private val maxFeaturedWidth = 1500.dp

@Composable
fun FeaturedScreen(
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    state: State<SuggestedLessonState>,
    timerEnded: () -> Unit,
    onSuggestedClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    gViewModel: GrowthPlanViewModel,
    viewModel: SchoolViewModel,
    feedViewModel: LearnFeedEditViewModel,
) {
    // This scope is tied to the composition: coroutines launched in it are cancelled once this
    // screen leaves it.
    val trackingScope = rememberCoroutineScope()
    val isTablet = LocalDeviceInfo.current.isTablet()
    // Hilt scopes this to the nearest ViewModelStoreOwner, not to this composable.
    val model: LearnContentViewModel = hiltViewModel()
    val uiState by model.state.collectAsState()
    val editState by feedViewModel.state.collectAsState()
    // refreshing stays false, so the indicator only follows the pull and retracts on release
    // instead of staying shown during the reload.
    val refreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = RefreshHandler(model, viewModel),
    )

    val isEditMode = editState.isEditMode()
    val listState = rememberLazyListState()
    val themeOnSurface = SketcharTheme.themeOnSurfaceColor
    // This must share listState with the LazyColumn so drag offsets map onto the items it lays
    // out.
    val reorderableState = rememberReorderableLazyListState(
        listState,
        ReorderHandler(feedViewModel),
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState, !isEditMode),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                top = 12.dp,
                bottom = 124.dp,
            ),
        ) {
            FeaturedColumnContent(
                isEditMode = isEditMode,
                editState = editState,
                reorderableState = reorderableState,
                themeOnSurface = themeOnSurface,
                viewModel = gViewModel,
                courses = courses,
                lessons = lessons,
                onTabClick = onTabClick,
                uiState = uiState,
                model = model,
                trackingScope = trackingScope,
                viewModelSchool = viewModel,
                isTablet = isTablet,
                timerState = state,
                onTimerEnded = timerEnded,
                onSuggestedClick = onSuggestedClick,
            )
        }
        // Its refreshing value has to match the one given to rememberPullRefreshState.
        SketcharPullRefreshIndicator(
            refreshing = false,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
