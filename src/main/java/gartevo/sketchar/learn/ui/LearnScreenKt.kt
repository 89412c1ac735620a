/*
 * Builds the Learn tab. LearnTabScreen seeds the view model's selected tab and passes its lists,
 * states and callbacks to LearnFeedScreen. LearnFeedScreen shows a user-type picker until the edit
 * model stops asking for one. After that it builds a tab list (featured plus one per feed section)
 * and keeps a HorizontalPager and the shared selected-tab flow in step in both directions. Each
 * page renders a LearnGrid, the growth plan, the featured screen or a feed section.
 * ElementsColumn, LessonCard and CourseCard draw cards from plain values, with a progress spinner
 * in the image slot.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolUiEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.R
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.feed.toSchoolSection
import gartevo.sketchar.learn.ui.featured.EditBar
import gartevo.sketchar.learn.ui.featured.FeaturedScreen
import gartevo.sketchar.learn.ui.featured.featuredSection
import gartevo.sketchar.growthplan.ui.GrowthPlanScreen
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.onboarding.v4.usertype.UserTypePage
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumBase
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.shared.ui.textP6mediumBase
import gartevo.sketchar.shared.ui.titleTextStyle
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Covers the whole parent with a box at z-index 1 that draws nothing itself. Siblings with a lower
 * z-index are drawn beneath it, so it catches their taps and forwards them to onProCLicked through
 * throttledClickable.
 */
@Composable
fun BoxScope.ProBanner(onProCLicked: () -> Unit) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .matchParentSize()
                .zIndex(1f)
                .throttledClickable { onProCLicked() },
    )
}

/**
 * Lists elements in a lazy grid under a search field, with one column on phones and two on
 * tablets. The grid carries pullRefresh, so dragging down at the top drives the caller's
 * PullRefreshState. gridState defaults to a fresh remembered state; callers that pass their own
 * keep the scroll position across recompositions of this function.
 */
@Composable
fun LearnGrid(
    pullRefreshState: PullRefreshState,
    searchText: State<String>,
    onSearchTextChanged: (String) -> Unit,
    elements: SnapshotStateList<ItemForSchoolPager>,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit,
    onReload: () -> Unit,
    topPadding: Dp = 73.dp,
    gridState: LazyGridState = rememberLazyGridState(),
) {
    val navLocals = LocalDeviceInfo.current
    val isTablet = navLocals.isTablet()
    // The column count is reused as the header span, so the search field always fills a whole row,
    // e.g. both cells on a tablet.
    val columns = if (isTablet) 2 else 1

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier =
            Modifier
                .fillMaxHeight()
                .pullRefresh(pullRefreshState),
        state = gridState,
        contentPadding = PaddingValues(start = if (isTablet) 24.dp else 12.dp, top = topPadding, end = if (isTablet) 24.dp else 12.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The search field heads the grid, then each element's card, which hands its taps on.
        item(span = { GridItemSpan(columns) }) { SearchFieldItem(searchText, onSearchTextChanged) }
        // Element index 0 is the first item after the header, because the header is a separate
        // item call. ElementKeyProvider gives stable keys, so the per-item remember below follows
        // its element when the list changes order rather than its position.
        // ElementGridSpanProvider decides each element's width from its type and the tablet flag.
        items(elements.size, key = ElementKeyProvider(elements), span = ElementGridSpanProvider(elements, isTablet)) { index ->
            LessonCard(elements[index], Modifier, remember { mutableStateOf(true) }, onElementClicked, onSketchClicked, onFollowClicked)
        }
    }
}

/**
 * Shows at most [count] elements starting at [startIndex]; the chunk that starts at the
 * beginning of the list is preceded by the search field.
 */
@Composable
fun ElementsColumn(
    elements: SnapshotStateList<ItemForSchoolPager>,
    count: Int = 6,
    topPadding: Dp = 73.dp,
    startIndex: Int = 0,
    scrollOffset: Int = 0,
) {
    // Uses the same 24/12 dp side padding as LearnGrid.
    val horizontalPadding = if (LocalDeviceInfo.current.isTablet()) 24.dp else 12.dp
    val isFirstChunk = startIndex == 0
    // The translation is applied at draw time, so the whole column shifts up by scrollOffset
    // pixels without a new layout pass.
    Column(
        Modifier
            .fillMaxHeight()
            .graphicsLayer { translationY = -scrollOffset.toFloat() }
            .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding),
    ) {
        // The search box here is plain text on a rounded background with no input handling, and it
        // appears only on the chunk that starts at index 0.
        if (isFirstChunk) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(SketcharTheme.colors.fillTertiary, RoundedCornerShape(16.dp))
                    .padding(start = 20.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    stringResource(R.string.search_placeholder),
                    color = SketcharTheme.colors.labelSecondary,
                    style = titleTextStyle(),
                )
            }
            Spacer(Modifier.size(12.dp))
        }
        // The end is clamped to the list size. For example, size 10, startIndex 6 and count 6
        // gives end 10, so indices 6 to 9 are shown. A startIndex at or past the size gives an
        // empty range and draws nothing after the search box.
        val end = min(elements.size, startIndex + count)
        for (index in startIndex until end) {
            val element = elements[index]
            val data = element.data
            // The first item drawn gets +scrollOffset, which cancels the column's -scrollOffset.
            // With scrollOffset 40 the column moves up 40 px, but that item stays put while the
            // items after it move up.
            val itemModifier =
                if (index == startIndex && scrollOffset != 0) {
                    Modifier.graphicsLayer { translationY = scrollOffset.toFloat() }
                } else {
                    Modifier
                }
            // Each known type is followed by a 12 dp spacer. Items of any other data type fall to
            // the empty branch and take no space at all.
            when (data) {
                is LessonForSchoolPager -> {
                    Box(itemModifier) {
                        LessonCard(element.title, data.subtitle, data.difficultyName, data.difficultyColor, data.isLocked, data.isNew)
                    }
                    Spacer(Modifier.size(12.dp))
                }
                is CourseForSchoolPager -> {
                    Box(itemModifier) {
                        CourseCard(element.title, data.subtitle, data.lessonsCount, data.isNew)
                    }
                    Spacer(Modifier.size(12.dp))
                }
                is EmptySchoolItem, is EmptyItemData -> {
                    // EmptyItemData gets a two-colour gradient. EmptySchoolItem gets a gradient
                    // whose two stops are both black, so both cases pass a Brush to the same
                    // background call.
                    val brush =
                        if (data is EmptyItemData) {
                            Brush.horizontalGradient(listOf(Color(0xFF2151FF), Color(0xFFF9AB2C)))
                        } else {
                            Brush.horizontalGradient(listOf(Color.Black, Color.Black))
                        }
                    Box(
                        itemModifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .background(brush, RoundedCornerShape(24.dp)),
                    )
                    Spacer(Modifier.size(12.dp))
                }
                else -> {}
            }
        }
    }
}

/**
 * Draws a course card: the title (up to 4 lines), a subtitle that fills the leftover height and
 * ellipsizes, the lesson-count line at the bottom, and a 141 dp square on the right holding a
 * spinner.
 */
@Composable
fun CourseCard(title: String, subtitle: String, lessonsCount: Int, isNew: Boolean) {
    Box(Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 165.dp)
                .background(SketcharTheme.colors.cardBackground, RoundedCornerShape(24.dp)),
        ) {
            // The text column is fixed at 165 dp, which is also the row's minimum height. Because
            // the subtitle is weighted to take the remaining space, a long title shrinks the
            // subtitle rather than making the card taller.
            Column(
                Modifier
                    .weight(1f, true)
                    .height(165.dp),
                verticalArrangement = Arrangement.Bottom,
            ) {
                Text(
                    title,
                    Modifier.padding(start = 20.dp, top = 20.dp),
                    maxLines = 4,
                    style = textP4mediumBase,
                )
                Text(
                    subtitle,
                    Modifier
                        .padding(start = 20.dp, top = 10.dp)
                        .weight(1f, true),
                    overflow = TextOverflow.Ellipsis,
                    style = textP5mediumGray.copy(lineHeight = 20.sp),
                )
                // The resource text carries "26" as the placeholder for the count
                Text(
                    stringResource(R.string.onboarding_lesson_count).replace("26", lessonsCount.toString()),
                    Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
                    style = textP6mediumBase.copy(color = SketcharColors.sketcharARBlueColor),
                )
            }
            Box(
                Modifier
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .size(141.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    Modifier.size(18.dp),
                    color = SketcharTheme.colors.labelSecondary,
                    strokeWidth = 1.5.dp,
                )
            }
        }
    }
}

/**
 * Draws a lesson card with the same layout as CourseCard. The lesson-count line is replaced by an
 * optional difficulty pill, and a lock badge can be overlaid in the top-end corner.
 */
@Composable
fun LessonCard(title: String, subtitle: String, difficulty: String, color: Color?, isLocked: Boolean, isNew: Boolean) {
    Box(Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 165.dp)
                .background(SketcharTheme.colors.cardBackground, RoundedCornerShape(24.dp)),
        ) {
            Column(
                Modifier
                    .weight(1f, true)
                    .height(165.dp),
                verticalArrangement = Arrangement.Bottom,
            ) {
                Text(
                    title,
                    Modifier.padding(start = 20.dp, top = 20.dp),
                    maxLines = 4,
                    style = titleTextStyle(),
                )
                Text(
                    subtitle,
                    Modifier
                        .padding(start = 20.dp, top = 10.dp)
                        .weight(1f, true),
                    overflow = TextOverflow.Ellipsis,
                    style = textP5mediumGray.copy(lineHeight = 20.sp),
                )
                Spacer(Modifier.size(6.dp))
                // The pill is shown only when the difficulty text is not blank and a colour is
                // given. For example, an empty difficulty or a null colour hides it, while the 6
                // dp and 20 dp spacers around it still take their space.
                if (!difficulty.isBlank() && color != null) {
                    Box(
                        Modifier
                            .padding(start = 20.dp)
                            .background(color, RoundedCornerShape(12.dp))
                            .height(30.dp),
                    ) {
                        Text(
                            difficulty,
                            Modifier
                                .padding(start = 9.dp, top = 1.dp, end = 9.dp)
                                .align(Alignment.Center),
                            style = textP6mediumBase.copy(color = Color.White),
                        )
                    }
                }
                Spacer(Modifier.size(20.dp))
            }
            Box(
                Modifier
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .size(141.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    Modifier.size(18.dp),
                    color = SketcharTheme.colors.labelSecondary,
                    strokeWidth = 1.5.dp,
                )
            }
        }
        // This row is a second child of the outer Box, so it is drawn over the card's top-end
        // corner instead of below it.
        Row(Modifier.align(Alignment.TopEnd)) {
            // The lock badge appears only for locked lessons while Products.PRODUCTS.isUnlocked()
            // returns false. Once that returns true, locked lessons look the same as the others.
            if (isLocked && !Products.PRODUCTS.isUnlocked()) {
                Image(
                    painterResource(R.drawable.pro_icon_locker),
                    null,
                    Modifier
                        .padding(top = 12.dp, end = 12.dp)
                        .size(30.dp),
                )
            }
        }
    }
}


/**
 * Hosts the tab pager for the Learn feed. The selected flow is both read (to scroll the pager) and
 * written (when a page settles or the featured screen picks a tab). The model's state decides
 * between the user-type picker, normal browsing and edit mode.
 */
@Composable
internal fun LearnFeedScreen(
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    sketches: SnapshotStateList<ItemForSchoolPager>,
    selected: MutableStateFlow<SchoolViewModel.LearnTab>,
    searchText: State<String>,
    isLoading: State<Boolean>,
    onReload: () -> Unit,
    onProCLicked: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit,
    viewmodel: SchoolViewModel,
    gViewModel: GrowthPlanViewModel,
    model: LearnFeedEditViewModel = hiltViewModel<LearnFeedEditViewModel>(),
) {
    val state = model.state.collectAsState()

    // While the model reports needsUserType, the picker fills the screen and no pager, tabs or
    // effects are composed. Picking a type hands it to model.selectUserType.
    if (state.value.needsUserType) {
        Box(
            Modifier
                .fillMaxSize()
                .background(SketcharTheme.colors.backgroundPrimary, RectangleShape)
                .systemBarsPaddingIf(true),
        ) {
            UserTypePage(onUserTypeSelected = {
                model.selectUserType(it)
            }, themed = true)
        }
    } else {
        val sections = state.value.sections
        // The featured tab always comes first, followed by one tab per feed section
        val tabs =
            remember(sections) {
                // The list is rebuilt only when the sections instance changes. For example, three
                // sections give four tabs, with FEATURED at page 0 and the sections at pages 1 to
                // 3 in their given order.
                ArrayList<SchoolViewModel.LearnTab>(state.value.sections.size + 1).apply {
                    add(SchoolViewModel.LearnTab.FEATURED)
                    for (section in state.value.sections) {
                        add(section.toSchoolSection())
                    }
                }
            }

        // indexOf returns -1 when the selected tab is not in the list; coerceAtLeast(0) then opens
        // on the featured page. The page-count lambda reads tabs.size, so the pager follows
        // changes to the list.
        val pagerState = rememberPagerState(initialPage = tabs.indexOf(selected.value).coerceAtLeast(0)) { tabs.size }
        // The back handler is enabled only in edit mode, where back discards the pending changes
        // instead of leaving the screen.
        BackHandler(state.value.isEditMode) { model.discardChanges() }
        val selectedTab = selected.collectAsState().value
        // When selected changes from outside the pager, such as a tab tap or a featured-screen
        // callback, this animates to that page. When the settled-page collector below writes
        // selected, the page already equals currentPage, so no second scroll starts.
        LaunchedEffect(selectedTab, tabs) {
            val page = tabs.indexOf(selectedTab)
            if (page >= 0 && page != pagerState.currentPage) {
                pagerState.animateScrollToPage(page)
            }
        }
        // This syncs the pager to selected once a scroll has settled (a tab's animated scroll
        // passes the pages between). getOrNull ignores a page that no longer exists after the
        // tabs shrink.
        LaunchedEffect(pagerState, tabs) {
            snapshotFlow { pagerState.settledPage }.collect { page ->
                tabs.getOrNull(page)?.let { selected.value = it }
            }
        }
        // A single pull-refresh state serves all three grid pages, so refreshing on one tab shows
        // as refreshing on all of them.
        val pullRefreshState = rememberPullRefreshState(isLoading.value, onReload)
        // Keyed on the view model, this runs once per instance and jumps without animation to the
        // view model's own selected tab. A tab that is not in the list is ignored.
        LaunchedEffect(viewmodel) {
            val page = tabs.indexOf(viewmodel.selectedTab.value)
            if (page >= 0) {
                pagerState.scrollToPage(page)
            }
        }
        // The three grid states are held here, above the pager. Each tab keeps its scroll position
        // even after the pager disposes that page.
        val coursesGridState = rememberLazyGridState()
        val lessonsGridState = rememberLazyGridState()
        val sketchesGridState = rememberLazyGridState()

        Column(
            Modifier
                .background(SketcharTheme.colors.backgroundPrimary, RectangleShape)
                .systemBarsPaddingIf(true),
        ) {
            // In edit mode the edit bar replaces the tab header; sections are reordered by
            // dragging them on the featured page.
            if (state.value.isEditMode) {
                EditBar(
                    state.value.isDirty,
                    { model.discardChanges() },
                    { model.saveChanges() },
                )
            } else {
                // eventFlow.emit suspends, so the profile tap launches a coroutine in the view
                // model's scope to send ProfileClicked.
                TabHeader(
                    R.string.tabbar_learn,
                    onProCLicked,
                    gViewModel.headerInfo,
                    {},
                    { viewmodel.viewModelScope.launch { viewmodel.eventFlow.emit(SchoolUiEvent.ProfileClicked) } },
                )
            }
            Box(contentAlignment = Alignment.TopCenter) {
                // One page on each side of the visible page stays composed. Swiping is turned off
                // in edit mode, so the pager cannot change pages while sections are being edited.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxHeight(),
                    beyondViewportPageCount = 1,
                    userScrollEnabled = !state.value.isEditMode,
                ) { page ->
                    // Each page draws what its tab names (the grid tabs their list, the feed
                    // sections their section, the plan the growth plan, Featured the feed).
                    when (val tab = tabs[page]) {
                        SchoolViewModel.LearnTab.COURSES,
                        SchoolViewModel.LearnTab.LESSONS,
                        SchoolViewModel.LearnTab.SKETCHES -> {
                            // Pairs each grid tab with its own list and scroll state; the else
                            // branch here can only be SKETCHES.
                            val (elements, gridState) =
                                when (tab) {
                                    SchoolViewModel.LearnTab.COURSES -> courses to coursesGridState
                                    SchoolViewModel.LearnTab.LESSONS -> lessons to lessonsGridState
                                    else -> sketches to sketchesGridState
                                }
                            LearnGrid(
                                pullRefreshState = pullRefreshState,
                                searchText = searchText,
                                onSearchTextChanged = onSearchTextChanged,
                                elements = elements,
                                onElementClicked = onElementClicked,
                                onSketchClicked = onSketchClicked,
                                onFollowClicked = onFollowClicked,
                                onReload = onReload,
                                gridState = gridState,
                            )
                        }
                        SchoolViewModel.LearnTab.PLAN ->
                            Box(Modifier.padding(top = 73.dp)) { GrowthPlanScreen(gViewModel) }
                        SchoolViewModel.LearnTab.FEATURED ->
                            Box(Modifier.padding(top = 73.dp)) {
                                // Featured shows the favourite courses and lessons, falling back
                                // to the full lists when either favourite list is empty. Its tab
                                // callback writes selected, which the effect above turns into an
                                // animated pager scroll.
                                FeaturedScreen(
                                    if (viewmodel.favcourses.isEmpty()) courses else viewmodel.favcourses,
                                    if (viewmodel.favlessons.isEmpty()) lessons else viewmodel.favlessons,
                                    viewmodel.suggestedState,
                                    { viewmodel.retrySuggested() },
                                    { viewmodel.onSuggestedLessonClicked() },
                                    { selected.value = it },
                                    gViewModel,
                                    viewmodel,
                                    model,
                                )
                            }
                        else ->
                            Box(Modifier.padding(top = 73.dp)) {
                                // Every remaining tab is a feed section. Its events are forwarded
                                // into the view model's eventFlow from a coroutine in
                                // viewModelScope.
                                featuredSection(tab, { event -> viewmodel.viewModelScope.launch { viewmodel.eventFlow.emit(event) } })
                            }
                    }
                }

                if (!state.value.isEditMode) {
                    // Placed after the pager in the same Box, so the tab strip is drawn on top of
                    // the pages. It is hidden in edit mode, and its trailing callback puts the
                    // model into editing.
                    SchoolTabs(
                        selected,
                        tabs,
                        pagerState,
                    ) { model.startEditing() }
                }
                // Drawn last in the Box, so the refresh indicator appears above both the pages and
                // the tab strip, 100 dp from the top.
                PullRefreshIndicator(
                    isLoading.value,
                    pullRefreshState,
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 100.dp),
                )
            }
        }
    }
}

/**
 * Entry point for the Learn tab. It wires the view model's lists, flows and handlers into
 * LearnFeedScreen and can lay a centred loading box over it.
 */
@Composable
fun LearnTabScreen(
    startTab: SchoolViewModel.LearnTab,
    viewmodel: SchoolViewModel,
    gViewModel: GrowthPlanViewModel
) {
    // The block runs on the first composition and whenever startTab changes. Its saved result
    // survives recreation, so a tab chosen later by the user is not overwritten by startTab again.
    rememberSaveable(startTab) {
        viewmodel.selectedTab.value = startTab
        true
    }
    Box {
        LearnFeedScreen(
            viewmodel.courses,
            viewmodel.lessons,
            viewmodel.sketches,
            viewmodel.selectedTab,
            viewmodel.searchText.collectAsState(),
            viewmodel.isLoading,
            onReload = {
                viewmodel.reloadCategories()
            },
            onProCLicked = {
                viewmodel.onProClicked()
            },
            onSearchTextChanged = {
                viewmodel.onSearchChanged(it)
            },
            onElementClicked = viewmodel::sendItemEvent,
            onSketchClicked = viewmodel::onSketchClicked,
            onFollowClicked = viewmodel::onFollowClicked,
            viewmodel, gViewModel,

        )
        // The centred loading box is composed after the feed in the same Box, so it covers the
        // feed while isLoadingInCenter is true.
        if (viewmodel.isLoadingInCenter.value) {
            ImageLoadingBox()
        }
    }
}
