/*
 * Lays out a scrollable column of feed sections that can be reordered by dragging, inside a
 * pull-to-refresh box with its indicator drawn on top. FeaturedScreen gathers the shared inputs
 * once per composition: a Hilt LearnContentViewModel, the edit state collected from
 * LearnFeedEditViewModel, a list state, and a reorderable state built over that same list state.
 * It then hands all of them to FeaturedColumnContent, which emits the lazy items. The edit-mode
 * flag from the feed edit state switches off pull-to-refresh and also gates the suggested block.
 * Drag moves are routed to a handler wrapping the feed edit view model.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.learn.feed.LearnContentState
import gartevo.sketchar.learn.feed.LearnFeedState
import gartevo.sketchar.learn.feed.sectionKey
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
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
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.SketcharPullRefreshIndicator

private const val EDIT_MODE_ALPHA = 0.55f
private const val JIGGLE_DEGREES = 0.5f
// Whether the suggested lessons section is shown.
private const val SHOW_SUGGESTED_LESSONS = false
@JvmField
val DEFAULT_INDEX = 0
val maxFeaturedWidth = 1500.dp

/**
 * state, timerEnded and onSuggestedClick only go to the suggested block. viewModel goes both to
 * the refresh handler and to every section, while gViewModel only goes to the sections.
 */
@Composable
fun FeaturedScreen(
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    state: State<SuggestedLessonState>,
    timerEnded: () -> Unit,
    onSuggestedClick: () -> Unit,
    onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    gViewModel: GrowthPlanViewModel,
    viewModel: SchoolViewModel,
    feedViewModel: LearnFeedEditViewModel,
) {
    // This scope is cancelled when the screen leaves composition, and it is passed to each section
    // as its scope.
    val trackingScope = rememberCoroutineScope()
    val isTablet = LocalDeviceInfo.current.isTablet()
    // hiltViewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so anything
    // else under that owner that asks for LearnContentViewModel gets this same object.
    val model: LearnContentViewModel = hiltViewModel()
    // It is kept as a State rather than delegated, so its value is read inside the sections that
    // use it, not here.
    val uiState = model.state.collectAsState()
    // Because this is delegated, any change to the edit state recomposes FeaturedScreen itself,
    // which re-reads isEditMode and the section list.
    val editState by feedViewModel.state.collectAsState()
    // refreshing is fixed at false, so the indicator only follows the user's pull and springs back
    // on release; any reload is left to RefreshHandler.
    val refreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = RefreshHandler(model, viewModel),
    )

    val isEditMode = editState.isEditMode
    val listState = rememberLazyListState()
    val themeOnSurface = NavContentLocals.themeOnSurfaceColor()
    val reorderHandler = ReorderHandler(feedViewModel)
    // Inside onMove, this is the CoroutineScope the reorder library supplies, and from and to are
    // the list items involved. All three go to the handler built from feedViewModel.
    val reorderableState = rememberReorderableLazyListState(listState) { from, to ->
        reorderHandler(this, from, to)
    }

    // The pullRefresh enabled flag is !isEditMode, so in edit mode a pull never starts a refresh.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState, !isEditMode),
    ) {
        // The bottom content padding lets the last section scroll 124 dp above the list's bottom
        // edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                top = 12.dp,
                bottom = 124.dp,
            ),
        ) {
            // FeaturedColumnContent is an extension on LazyListScope, so its items become direct
            // lazy rows rather than one nested composable.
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
        // The indicator is declared after the list, so the Box draws it above the column. It reads
        // the same refreshState that the pullRefresh modifier updates.
        SketcharPullRefreshIndicator(
            refreshing = false,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Items of the featured column: the suggested lesson block (while SHOW_SUGGESTED_LESSONS is on and
 * not editing), then one reorderable section per feed section, jiggling in edit mode with odd rows
 * half a swing late (as LearnSectionItems draws them).
 */
private fun LazyListScope.FeaturedColumnContent(
    isEditMode: Boolean,
    editState: LearnFeedState,
    reorderableState: ReorderableLazyListState,
    themeOnSurface: Color,
    viewModel: GrowthPlanViewModel,
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    uiState: State<LearnContentState>,
    model: LearnContentViewModel,
    trackingScope: CoroutineScope,
    viewModelSchool: SchoolViewModel,
    isTablet: Boolean,
    timerState: State<SuggestedLessonState>,
    onTimerEnded: () -> Unit,
    onSuggestedClick: () -> Unit,
) {
    if (SHOW_SUGGESTED_LESSONS && !isEditMode) {
        // This key is fixed, so it must differ from every sectionKey value, because LazyColumn
        // rejects duplicate keys.
        item(key = "suggested_lesson") {
            // The suggested block uses the same edge inset as the banner: 24 dp on tablets and 12
            // dp otherwise.
            Box(Modifier.padding(horizontal = if (isTablet) 24.dp else 12.dp)) {
                SuggestedLessonBlock(timerState, onTimerEnded, onSuggestedClick)
            }
        }
    }
    // sectionKey gives each section a stable identity, so a row keeps its remembered state,
    // including its jiggle transition, when the order changes. Two sections with equal keys would
    // make LazyColumn throw.
    itemsIndexed(editState.sections, key = { _, section -> sectionKey(section) }) { index, section ->
        val transition = rememberInfiniteTransition(label = "learn_section_jiggle")
        // The value moves linearly from -0.5 to 0.5 in 240 ms and then back. Row 3 is odd, so its
        // start is delayed 120 ms: when row 2 reaches 0.0, row 3 is still holding -0.5.
        val jiggle by transition.animateFloat(
            initialValue = -0.5f,
            targetValue = 0.5f,
            animationSpec = infiniteRepeatable(
                animation = tween(240, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
                initialStartOffset = StartOffset(if (index % 2 == 0) 0 else 120),
            ),
            label = "learn_section_jiggle_value",
        )
        // This reuses the lazy item's sectionKey, which the reorder library needs in order to
        // match the dragged row to its list entry. isDragging is true only for the row being held.
        ReorderableItem(reorderableState, key = sectionKey(section)) { isDragging ->
            ReorderableTabItem(
                isDragging = isDragging,
                editMode = isEditMode,
                jiggle = jiggle,
                draggedBackground = themeOnSurface,
                section = section,
                gViewModel = viewModel,
                courses = courses,
                lessons = lessons,
                onTabClick = onTabClick,
                contentState = uiState,
                contentViewModel = model,
                scope = trackingScope,
                viewModel = viewModelSchool,
            )
        }
    }
}
