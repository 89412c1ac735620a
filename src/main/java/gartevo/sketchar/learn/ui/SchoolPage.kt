/*
 * Builds the learn section's screens with Jetpack Compose. The view-model-bound SchoolPage reads
 * state and callbacks from SchoolViewModel and hands them to a stateless SchoolPage, which shows a
 * four-tab HorizontalPager (featured, plan, courses, lessons) under a TabHeader. The selected tab
 * lives in a MutableStateFlow shared with the view model, and the pager is kept in step with it in
 * both directions by two LaunchedEffects and by SchoolEvent navigation events. TemplatesPage gives
 * the sketches list its own page with a back header. LessonItemList is the pull-to-refresh grid
 * that both pages use for their item lists.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.growthplan.GrowthPlanEvent
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.growthplan.ui.GrowthPlanScreen
import gartevo.sketchar.learn.SchoolEvent
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.featured.FeaturedScreen
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader

@Composable
fun SchoolPage(
    startTab: SchoolViewModel.LearnTab,
    viewmodel: SchoolViewModel,
    gViewModel: GrowthPlanViewModel,
) {

    // rememberSaveable keyed on startTab runs this block only when startTab changes, and not on
    // restore, where the saved true comes back without running it. The view model's tab is
    // therefore set from startTab once, rather than on every recomposition, which would undo the
    // user's swipes.
    rememberSaveable(startTab) {
        viewmodel.selectedTab.value = startTab
        true
    }

    // The Box stacks the centred loader on top of the whole page when it is shown.
    Box {
        SchoolPage(
            courses = viewmodel.courses,
            lessons = viewmodel.lessons,
            sketches = viewmodel.sketches,
            selected = viewmodel.selectedTab,
            searchText = viewmodel.searchText.collectAsState(),
            onReload = viewmodel::reloadCategories,
            isLoading = viewmodel.isLoading,
            onProCLicked = viewmodel::onProClicked,
            onSearchTextChanged = viewmodel::onSearchChanged,
            onElementClicked = viewmodel::sendItemEvent,
            onSketchClicked = viewmodel::onSketchClicked,
            onFollowClicked = viewmodel::onFollowClicked,
            viewmodel = viewmodel,
            gViewModel = gViewModel
        )
        // Reading the State value subscribes this scope, so the loader appears and disappears as
        // the view model flips the flag.
        if (viewmodel.isLoadingInCenter.value) {
            LoaderInCenter()
        }
    }


}

@Composable
fun TemplatesPage(viewmodel: SchoolViewModel, onBackPressed: () -> Unit) {

    // Only the sketches list reaches this page; courses and lessons are not passed.
    TemplatesPage(
        elements = viewmodel.sketches,
        searchText = viewmodel.searchText.collectAsState(),
        isLoading = viewmodel.isLoading,
        isLoadingInCenter = viewmodel.isLoadingInCenter,
        onReload = viewmodel::reloadCategories,
        onSearchTextChanged = viewmodel::onSearchChanged,
        onElementClicked = viewmodel::sendItemEvent,
        onSketchClicked = viewmodel::onSketchClicked,
        onFollowClicked = viewmodel::onFollowClicked,
        onBackPressed = onBackPressed
    )

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TemplatesPage(
    elements: SnapshotStateList<ItemForSchoolPager>,
    searchText: State<String>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    onReload: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit,
    onBackPressed: () -> Unit
) {
    // isLoading drives the refreshing spinner, and onReload is called when the user pulls far
    // enough and releases.
    val pullRefreshState = rememberPullRefreshState(isLoading.value, onReload)

    Column(modifier = Modifier.background(grayExtraLite4)) {
        HeaderSpacer()

        val header = stringResource(R.string.header_sketches)
        // The alpha is remembered at 1f and this code never changes it, so the header stays fully
        // opaque.
        val headerAlpha = remember { mutableStateOf(1f) }
        Header(header, headerAlpha, onBackPressed)

        Box(contentAlignment = Alignment.TopCenter) {
            // top is 0.dp because the Header already sits above the grid in this Column, unlike
            // the pager pages where the grid starts under an overlaid header.
            LessonItemList(
                state = pullRefreshState,
                searchText = searchText,
                onSearchTextChanged = onSearchTextChanged,
                elements = elements,
                onElementClicked = onElementClicked,
                onSketchClicked = onSketchClicked,
                onFollowClicked = onFollowClicked,
                onReload = onReload,
                top = 0.dp
            )
            // The indicator is declared after the list so it draws above it, and it is pushed
            // 100.dp down from the top.
            PullRefreshIndicator(
                isLoading.value, pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp),
                backgroundColor = grayExtraLite4
            )

            // A second loader sits inside the inner Box, so it covers only the list area below the
            // header.
            if (isLoadingInCenter.value) {
                LoaderInCenter()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SchoolPage(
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
    gViewModel: GrowthPlanViewModel
) {

    // The order of this list fixes the page indexes: FEATURED 0, PLAN 1, COURSES 2, LESSONS 3.
    // Every tab-to-page lookup below uses indexOf on it, which gives -1 for any tab not listed.
    val tabs = arrayListOf(
        SchoolViewModel.LearnTab.FEATURED,
        SchoolViewModel.LearnTab.PLAN,
        SchoolViewModel.LearnTab.COURSES,
        SchoolViewModel.LearnTab.LESSONS
    )

    // If the selected tab is not in tabs, indexOf gives -1 and coerceAtLeast turns it into 0, so
    // the pager opens on FEATURED.
    val scrollState = rememberPagerState(
        initialPage = tabs.indexOf(selected.value).coerceAtLeast(0),
        pageCount = { tabs.size }
    )

    // The effect restarts each time the collected tab changes. The check skips scrolling when the
    // pager already shows that tab, which is the case when the change came from a swipe. Example:
    // selected becomes LESSONS while page 0 is showing, so the pager jumps to page 3.
    LaunchedEffect(key1 = selected.collectAsState().value) {
        if (selected.value != tabs[scrollState.currentPage])
            scrollState.scrollToPage(tabs.indexOf(selected.value))
    }

    // snapshotFlow emits whenever currentPage changes, and each page is written back to the shared
    // flow. The inequality check keeps an unchanged value from being re-emitted, so this effect
    // and the one above do not keep restarting each other.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.currentPage }.collect { page ->
            val next = tabs[page]

            if (selected.value != next) {
                selected.value = next
            }
        }
    }

    // One pull-refresh state is shared by every list page and by the indicator drawn over the
    // pager.
    val pullRefreshState = rememberPullRefreshState(isLoading.value, onReload)

    // Navigation events scroll the pager directly. The currentPage collector above then copies the
    // new page into selected, so the header and view model follow.
    LaunchedEffect(viewmodel) {
        viewmodel.eventFlow.collect { event ->
            when (event) {
                // Each branch maps one event to its tab's index in tabs; events not listed fall
                // through to the empty else.
                SchoolEvent.NavigateToFeatured -> {
                    scrollState.scrollToPage(tabs.indexOf(SchoolViewModel.LearnTab.FEATURED))
                }

                SchoolEvent.NavigateToPlan -> {
                    scrollState.scrollToPage(tabs.indexOf(SchoolViewModel.LearnTab.PLAN))
                }

                SchoolEvent.NavigateToCourses -> {
                    scrollState.scrollToPage(tabs.indexOf(SchoolViewModel.LearnTab.COURSES))
                }

                SchoolEvent.NavigateToLessons -> {
                    scrollState.scrollToPage(tabs.indexOf(SchoolViewModel.LearnTab.LESSONS))
                }

                else -> {}
            }
        }
    }

    // topBarPadding is applied to the whole Column, so both the header and the pager start below
    // the top bar area.
    Column(modifier = Modifier
        .background(grayExtraLite4)
        .topBarPadding()) {
        // Streak and profile taps are forwarded as events to the growth plan view model rather
        // than being handled here.
        TabHeader(
            resId = R.string.tabbar_learn,
            onProCLicked = onProCLicked,
            streakState = gViewModel.streakState,
            onStreakClick = { gViewModel.emitEvent(GrowthPlanEvent.OnStreakClick) },
            onProfileClick = { gViewModel.emitEvent(GrowthPlanEvent.OnProfileClick) }
        )

        Box(contentAlignment = Alignment.TopCenter) {
            // beyondViewportPageCount = 1 keeps one page on each side of the visible page
            // composed, so neighbouring lists are ready during a swipe.
            HorizontalPager(
                state = scrollState,
                modifier = Modifier.fillMaxHeight(),
                beyondViewportPageCount = 1
            ) { page ->
                when (tabs[page]) {
                    // The list tabs share one grid composable and differ only in which list they
                    // show.
                    SchoolViewModel.LearnTab.COURSES,
                    SchoolViewModel.LearnTab.LESSONS,
                    SchoolViewModel.LearnTab.SKETCHES -> {

                        // The inner when picks the list for this page, and any unmatched case
                        // falls back to sketches.
                        val list = when (tabs[page]) {
                            SchoolViewModel.LearnTab.COURSES -> courses
                            SchoolViewModel.LearnTab.LESSONS -> lessons
                            SchoolViewModel.LearnTab.SKETCHES -> sketches
                            else -> sketches
                        }

                        LessonItemList(
                            state = pullRefreshState,
                            searchText = searchText,
                            onSearchTextChanged = onSearchTextChanged,
                            elements = list,
                            onElementClicked = onElementClicked,
                            onSketchClicked = onSketchClicked,
                            onFollowClicked = onFollowClicked,
                            onReload = onReload
                        )
                    }

                    SchoolViewModel.LearnTab.PLAN -> {
                        // The 73.dp top padding matches LessonItemList's default top inset, so
                        // this content starts below SchoolPagerHeader, which is drawn over the
                        // pager.
                        Box(modifier = Modifier.padding(top = 73.dp)) {
                            GrowthPlanScreen(
                                gViewModel
                            )
                        }

                    }
                    SchoolViewModel.LearnTab.FEATURED -> {
                        Box(modifier = Modifier.padding(top = 73.dp)) {
                            // The scope is needed because scrollToPage is a suspend function and
                            // onPageChange is a plain callback.
                            val coroutineScope = rememberCoroutineScope()
                            // Favourite courses and lessons are shown when there are any;
                            // otherwise the full lists are used. The course and lesson clicks
                            // change selectedTab, and the effect keyed on selected then scrolls
                            // the pager. onPageChange scrolls the pager itself.
                            FeaturedScreen(
                                contCourses = if (viewmodel.favcourses.isEmpty()) viewmodel.courses
                                else viewmodel.favcourses,
                                contLessons = if (viewmodel.favlessons.isEmpty()) viewmodel.lessons
                                else viewmodel.favlessons,
                                suggestedState = viewmodel.suggestedState,
                                onCourseClick = { viewmodel.selectedTab.value = SchoolViewModel.LearnTab.COURSES },
                                onLessonClick = { viewmodel.selectedTab.value = SchoolViewModel.LearnTab.LESSONS },
                                onPageChange = { tab ->
                                    coroutineScope.launch {
                                        scrollState.scrollToPage(tabs.indexOf(tab))
                                    }
                                },
                                viewmodel = viewmodel
                            )
                        }

                    }
                    // The tabs of this pager are the four above; the feed sections have no page here.
                    else -> {}
                }

            }
            // Declared after the pager inside the TopCenter Box, so the tab header draws over the
            // top of the pages. It gets the shared flow and the pager state to show and change the
            // current tab.
            SchoolPagerHeader(selected, tabs, scrollState)

            // Declared last, so the refresh indicator draws above both the pages and the tab
            // header.
            PullRefreshIndicator(
                isLoading.value, pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp),
                backgroundColor = grayExtraLite4
            )
        }
    }


}

/**
 * Lays out a search header, one grid cell per element and an empty-state cell when there are no
 * elements. Tablets get two columns and wider side padding, phones one column. The 120.dp bottom
 * padding lets the last items scroll clear of the bottom of the screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LessonItemList(
    state: PullRefreshState,
    searchText: State<String>,
    onSearchTextChanged: (String) -> Unit,
    elements: SnapshotStateList<ItemForSchoolPager>,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit,
    onReload: () -> Unit,
    top: Dp = 73.dp
) {
    // The device type decides the column count, the side padding and which items span the full
    // width.
    val tablet = LocalDeviceInfo.current.isTablet()
    val listState = rememberLazyGridState()


    // pullRefresh is attached to the grid itself, so pulls are detected only while the grid is
    // scrolled to its top.
    LazyVerticalGrid(
        columns = if (tablet) GridCells.Fixed(2) else GridCells.Fixed(1),
        modifier = Modifier
            .fillMaxHeight()
            .pullRefresh(state),
        state = listState,
        contentPadding = PaddingValues(
            start = if (tablet) 24.dp else 12.dp,
            top = top,
            end = if (tablet) 24.dp else 12.dp,
            bottom = 120.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {

        // The search header spans every column: 2 on tablets, 1 on phones.
        item(span = { GridItemSpan(if (tablet) 2 else 1) }) {
            LessonHeader(
                searchText = searchText,
                onSearchTextChanged = onSearchTextChanged,
            )
        }

        // Items are keyed by id, so each id must be unique in the list; Compose lazy layouts
        // reject duplicate keys. On a tablet, sketch rows span both columns while other items take
        // one cell each.
        items(
            count = elements.size,
            key = { index -> elements[index].id },
            span = { index ->
                GridItemSpan(if (tablet && elements[index].data is SketchForSchoolPager) 2 else 1)
            }
        ) { index ->
            LessonItem(elements, listState, onElementClicked, onSketchClicked, onFollowClicked, index)
        }

        // The empty-state cell is added only when the list has no elements, and it gets the search
        // text and the reload callback.
        if (elements.size == 0)
            item(span = { GridItemSpan(if (tablet) 2 else 1) }) {
                LessonEmpty(
                    searchText = searchText,
                    onReload = onReload
                )
            }
    }
}

/**
 * Builds one sample list with ids 0 to 3, one item for each item data type: lesson, favourite
 * course, sketch strip and course.
 */
@Composable
fun SchoolPagePreview() {
    // remember keeps the sample list across recompositions.
    val elements = remember {
        mutableStateListOf<ItemForSchoolPager>(
            ItemForSchoolPager(
                0,
                "Architecture Architecture ArchitectureArchitectureArchitecture ArchitectureArchitectureArchitecture Architecture Architecture",
                LessonForSchoolPager(
                    title = "Architecture Architecture Architecture Architecture ArchitectureArchitecture ArchitectureArchitecture Architecture Architecture ",
                    imageEnd = R.drawable.onboarding_lesson_anime,
                    lessonType = "Beginner",
                    badgeColor = Color.Green,
                    award = false,
                    liked = true,
                    rateCount = null,
                )
            ),
            ItemForSchoolPager(
                1,
                "Тайтл",
                FavouriteCourseForSchoolPager(
                    mainImage = R.drawable.onboarding_lesson_anime,
                    image1 = R.drawable.onboarding_lesson_anime,
                    image2 = R.drawable.onboarding_lesson_anime,
                    rateCount = 27,
                    liked = true,
                )
            ),
            ItemForSchoolPager(
                2,
                "Аниме",
                SketchForSchoolPager(
                    arrayListOf(
                        SketchImageData(
                            -1, R.drawable.onboarding_lesson_architecture, ""
                        ),
                        SketchImageData(
                            -1, R.drawable.onboarding_lesson_architecture, ""
                        ),
                        SketchImageData(
                            -1, R.drawable.onboarding_lesson_architecture, ""
                        ),
                        SketchImageData(
                            -1, R.drawable.onboarding_lesson_architecture, ""
                        ),
                        SketchImageData(
                            -1, R.drawable.onboarding_lesson_architecture, ""
                        ),
                    )
                )
            ),
            ItemForSchoolPager(
                3,
                "Architecture",
                CourseForSchoolPager(
                    title = "Architecture",
                    mainImage = R.drawable.onboarding_lesson_dr_strange,
                    image1 = R.drawable.onboarding_lesson_dr_strange,
                    image2 = R.drawable.onboarding_lesson_dr_strange,
                    rateCount = 22,
                    liked = true,
                )
            )
        )
    }
    // The same sample list is passed as courses, lessons and sketches, and the page starts on
    // COURSES. viewModel() fetches real view models from the current owner.
    SchoolPage(
        elements,
        elements,
        elements,
        selected = remember { MutableStateFlow(SchoolViewModel.LearnTab.COURSES) },
        searchText = remember { mutableStateOf("") },
        isLoading = remember { mutableStateOf(false) },
        onReload = {},
        onProCLicked = {},
        onSearchTextChanged = {},
        onElementClicked = { _, _ -> },
        onSketchClicked = {},
        onFollowClicked = {},
        viewmodel = viewModel(),
        gViewModel = viewModel()
    )
}
