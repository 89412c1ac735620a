/*
 * Builds the school screen, a three-page horizontal pager where each page shows a searchable,
 * pull-to-refresh list of items. It also builds a templates page that shows one such list under a
 * back header. Stateless overloads take state holders and callbacks, and the viewmodel overloads
 * wire those to SchoolViewModel properties and method references. In SchoolPage, the pager's
 * current page is written into the shared selected flow, and all three pages share one
 * pull-refresh state driven by isLoading, so pulling on any page calls onReload. The file-level
 * opt-in covers the experimental pull-refresh API.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.school.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.R
import gartevo.sketchar.learn.ui.SearchFieldItem
import gartevo.sketchar.school.SchoolViewModel
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.ui.sharedcomposables.Header
import gartevo.sketchar.ui.sharedcomposables.LoaderInCenter

/**
 * Draws a full-size box above its siblings (zIndex 1) that takes every tap inside the parent Box
 * and forwards it to onProCLicked. matchParentSize sizes it to the parent after the other children
 * are measured, so it never enlarges the parent. As a BoxScope extension it can only be called
 * inside a Box.
 */
@Composable
fun BoxScope.ClickArea(
    onProCLicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .matchParentSize()
            .zIndex(1f)
            .noGlitchClickable { onProCLicked() }
    )
}

/**
 * Lays out the search field first, then one card per element, then an empty-state item only when
 * elements has no entries. Item keys come from element ids, so ids must be unique within one list,
 * because the lazy list rejects duplicate keys at runtime.
 */
@Composable
private fun LessonItemList(
    state: PullRefreshState,
    searchText: State<String>,
    onSearchTextChanged: (String) -> Unit,
    elements: SnapshotStateList<ItemForSchoolPager>,

    onElementClicked: (Long,ItemForSchoolPagerData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemForSchoolPagerData) -> Unit,
    onReload: () -> Unit,
    topPadding: Dp = 40.dp,
) {
    // Remembered per list, so each pager page keeps its own scroll position, and the same state is
    // handed to every card.
    val listState = rememberLazyListState()

    // pullRefresh hooks the list's nested scroll into state, so over-scrolling at the top drives
    // the shared indicator and triggers onRefresh. The default 40dp top padding keeps the first
    // item clear of the pager header that SchoolPage draws over the list.
    LazyColumn(
        Modifier
            .fillMaxHeight()
            .pullRefresh(state),
        state = listState,
        contentPadding = PaddingValues(bottom = 120.dp, top = topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The search field is a list item rather than a fixed bar, so it scrolls away with the
        // content and stays present when the list is empty.
        item {
            SearchFieldItem(searchText, onSearchTextChanged)
        }
        // The count and key are read from elements on each pass, so adding or removing entries in
        // the snapshot list recomposes the list.
        items(
            count = elements.size,
            key = { elements[it].id }
        ) {
            // Cards get a 1-based position, so the element at index 0 is passed 1.
            LessonScrollableCard(
                elements[it],
                it + 1,
                listState,
                onElementClicked = onElementClicked,
                onSketchClicked = onSketchClicked,
                onFollowClicked = onFollowClicked,
            )
        }
        // With no elements the list holds only the search field and this placeholder.
        // fillParentMaxHeight makes the placeholder as tall as the list's viewport.
        if (elements.size == 0) item { EmptyContentContainer(searchText, onReload, Modifier.fillParentMaxHeight()) }
    }
}

@Composable
fun SchoolPage(
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    sketches: SnapshotStateList<ItemForSchoolPager>,
    selected: MutableStateFlow<Int>,
    searchText: State<String>,
    isLoading: State<Boolean>,
    onReload: () -> Unit,
    onProCLicked: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onElementClicked:(Long, ItemForSchoolPagerData) -> Unit,
    onSketchClicked:(SketchImageData) -> Unit,
    onFollowClicked:(ItemForSchoolPagerData) -> Unit,
) {
    // The page count is fixed at 3 and matches the when below, where page 0 is courses, page 1 is
    // lessons and any other page is sketches.
    val pagerState = rememberPagerState(pageCount = { 3 })

    // Keyed on pagerState, so one collector runs for the pager's lifetime. snapshotFlow emits the
    // current page immediately and again on each change, so selected always holds the visible page
    // index.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { selected.value = it }
    }
    // One state serves all three pages, so a pull on any page calls the same onReload, and the
    // spinner stays shown while isLoading is true.
    val state = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = onReload
    )

    Column(
        Modifier.background(grayExtraLite4),
        Arrangement.Top,
        Alignment.Start
    ) {
        TabHeader(R.string.school_title, onProCLicked)

        // The pager, header and indicator are stacked in this order, so each later child draws
        // over the earlier ones.
        Box(contentAlignment = Alignment.TopCenter) {
            // With only 3 pages, a beyond-viewport count of 3 keeps every page composed, so each
            // page's list and scroll state survive swiping away and back.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxHeight(),
                beyondViewportPageCount = 3,
            ) { page ->
                val p = when(page) {
                    0 -> courses
                    1 -> lessons
                    else -> sketches
                }
                // Every page receives the same search state, callbacks and refresh state; only the
                // item list differs per page.
                LessonItemList(
                    state,
                    searchText,
                    onSearchTextChanged,
                    p,
                    onElementClicked,
                    onSketchClicked,
                    onFollowClicked,
                    onReload
                )
            }

            // Drawn after the pager so it overlays the lists. The header receives both selected
            // and pagerState.
            SchoolPagerHeader(selected, pagerState)

            // Offset 100dp from the top so the spinner appears below the overlaid header rather
            // than behind it.
            PullRefreshIndicator(
                isLoading.value,
                state,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp),
                backgroundColor = grayExtraLite4
            )
        }
    }
}

/**
 * searchText is collected from the viewmodel's flow into Compose state here. The other values and
 * method references are passed through unchanged.
 */
@Composable
fun SchoolPage(
    viewmodel: SchoolViewModel
) = SchoolPage(
    courses = viewmodel.courses,
    viewmodel.lessons,
    viewmodel.sketches,
    selected = viewmodel.selectedTab,
    searchText = viewmodel.searchText.collectAsState(),
    isLoading = viewmodel.isLoading,
    onReload = viewmodel::reloadFromInternet,
    onProCLicked = viewmodel::onProClicked,
    onSearchTextChanged = viewmodel::onSearchTextChanged,
    onElementClicked = viewmodel::onElementClicked,
    onSketchClicked = viewmodel::onSketchClicked,
    onFollowClicked = viewmodel::onFollowClick
)

/**
 * Feeds the same item list to all three pages, so every page shows the same four sample cards.
 */
@Preview(showSystemUi = true)
@Composable
fun SchoolPagePreview() {
    // Remembered so the sample list is built once, not on every recomposition. Each item has a
    // distinct id from 0 to 3, which satisfies the list's unique-key rule.
    val items = remember {
        mutableStateListOf(
            ItemForSchoolPager(
                0, "Architecture Architecture ArchitectureArchitectureArchitecture ArchitectureArchitectureArchitecture Architecture Architecture",
                LessonForSchoolPager(
                    "Architecture Architecture Architecture Architecture ArchitectureArchitecture ArchitectureArchitecture Architecture Architecture ",
                    R.drawable.onboarding_lesson_anime,
                    "Beginner", Color.Green, isLocked = false
                )
            ),
            ItemForSchoolPager(
                1, "Тайтл",
                FavouriteCourseForSchoolPager(
                    R.drawable.onboarding_lesson_anime,
                    R.drawable.onboarding_lesson_anime,
                    R.drawable.onboarding_lesson_anime,
                    27,
                )
            ),
            ItemForSchoolPager(
                2, "Аниме",
                SketchForSchoolPager(
                    arrayListOf(
                        SketchImageData(-1L, R.drawable.onboarding_lesson_architecture, ""),
                        SketchImageData(-1L, R.drawable.onboarding_lesson_architecture, ""),
                        SketchImageData(-1L, R.drawable.onboarding_lesson_architecture, ""),
                        SketchImageData(-1L, R.drawable.onboarding_lesson_architecture, ""),
                        SketchImageData(-1L, R.drawable.onboarding_lesson_architecture, ""),
                    )
                )
            ),
            ItemForSchoolPager(
                3, "Architecture",
                CourseForSchoolPager(
                    "Architecture",
                    R.drawable.onboarding_lesson_dr_strange,
                    22,
                )
            ),
        )
    }
    // The flow starts at a resource id, but the first collection in SchoolPage overwrites it with
    // page index 0.
    val selected = remember { MutableStateFlow(R.string.header_courses) }
    val searchText = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }

    SchoolPage(
        items, items, items,
        selected,
        searchText,
        isLoading,
        onReload = {},
        onProCLicked = {},
        onSearchTextChanged = {},
        onElementClicked = { _, _ -> },
        onSketchClicked = {},
        onFollowClicked = {}
    )
}

/**
 * Shows a single list under a back header. It has its own pull-refresh state, plus a centered
 * loader controlled separately by isLoadingInCenter.
 */
@Composable
fun TemplatesPage(
    elements: SnapshotStateList<ItemForSchoolPager>,
    searchText: State<String>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    onReload: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onElementClicked: (Long, ItemForSchoolPagerData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemForSchoolPagerData) -> Unit,
    onBackPressed: () -> Unit
) {
    val state = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = onReload
    )
    Column(
        Modifier.background(grayExtraLite4),
        Arrangement.Top,
        Alignment.Start
    ) {
        HeaderSpacer()
        // Transparency is fixed at 1 and remembered, so the header stays fully opaque.
        Header(titleRes = R.string.header_sketches,
            transparency = remember { mutableStateOf(1f) },
            onBack = onBackPressed
        )
        Box( contentAlignment = Alignment.TopCenter) {
            // Top padding is 0 because the header sits above the list in the Column instead of
            // being overlaid on it.
            LessonItemList(
                state,
                searchText,
                onSearchTextChanged,
                elements,
                onElementClicked,
                onSketchClicked,
                onFollowClicked,
                onReload,
                topPadding = 0.dp
            )
            PullRefreshIndicator(
                isLoading.value,
                state,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp),
                backgroundColor = grayExtraLite4
            )
            // Drawn last, so the loader covers both the list and the pull indicator whenever
            // isLoadingInCenter is true, independent of isLoading.
            if (isLoadingInCenter.value){
                LoaderInCenter()
            }
        }
    }
}

/**
 * Binds the page to the viewmodel's sketches list only, with the same search, reload and click
 * handlers that SchoolPage uses.
 */
@Composable
fun TemplatesPage(
    viewmodel: SchoolViewModel,
    onBackPressed: () -> Unit
) = TemplatesPage(
    viewmodel.sketches,
    viewmodel.searchText.collectAsState(),
    viewmodel.isLoading,
    viewmodel.isLoadingInCenter,
    viewmodel::reloadFromInternet,
    viewmodel::onSearchTextChanged,
    viewmodel::onElementClicked,
    viewmodel::onSketchClicked,
    viewmodel::onFollowClick,
    onBackPressed
)
