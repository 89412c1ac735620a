/*
 * Shows one course's lessons as a pull-to-refresh list under a header bearing the course title.
 * Data comes entirely from SchoolViewModel: the effect below asks it to load the course, and the
 * header, subtitle, cards and both loaders read their values from its holders. Card taps, sketch
 * taps and follow taps are passed straight back to the view model. The opt-in covers the Material
 * pullRefresh APIs, which are marked experimental.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.shared.ui.textP5mediumGray

@Composable
internal fun SchoolSubCoursesPage(
    courseId: Long,
    viewModel: SchoolViewModel,
    onBackPressed: () -> Unit,
) {
    val courseLessonsList = viewModel.courseLessons
    val isLoading = viewModel.isLoading
    val loadingInCenterState = viewModel.isLoadingInCenter
    val courseTitle = viewModel.courseTitle
    val courseSubtitle = viewModel.courseSubtitle
    // The indicator's spinning state follows isLoading, and a completed pull calls
    // reloadCategories rather than loadCourseDetail.
    val pullRefreshState = rememberPullRefreshState(refreshing = isLoading.value, { viewModel.reloadCategories() })
    val coroutineScope = rememberCoroutineScope()

    // Keyed on courseId, so the load runs on first composition and again whenever a different
    // course id is passed in. The coroutine is cancelled when the page leaves composition.
    LaunchedEffect(courseId) {
        viewModel.loadCourseDetail(courseId)
    }


    Column(modifier = Modifier.background(grayExtraLite4), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HeaderSpacer()
        Header(title = courseTitle.value, onBack = onBackPressed)
        Box(contentAlignment = Alignment.TopCenter) {
            // Leaves 120 dp of empty space after the last item.
            val paddingValues = PaddingValues(top = 0.dp, bottom = 120.dp)
            val lazyListState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .pullRefresh(pullRefreshState),
                contentPadding = paddingValues,
                state = lazyListState,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                item{ Text(
                    courseSubtitle.value,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                    style = textP5mediumGray,
                )}

                item {
                }

                // Keying by lesson id keeps each card's remembered state, including its own row
                // scroll state, attached to the same lesson when the list changes. Ids must be
                // unique, since LazyColumn rejects duplicate keys.
                items(courseLessonsList.size, key = { courseLessonsList.get(it).id }) { index ->
                    LessonScrollableCard(item = courseLessonsList.get(index), index = index, listState = rememberLazyListState(), onElementClicked = { s, i -> viewModel.sendItemEvent(s, i) }, onSketchClicked = { viewModel.onSketchClicked(it) }, onFollowClicked = { viewModel.onFollowClicked(it) })
                }


                if (courseLessonsList.isEmpty()) {
                    item {
                    }
                }

            }

            // Declared after the list inside the Box, so it draws over the list, pinned 100 dp
            // below the top.
            PullRefreshIndicator(
                isLoading.value,
                pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp),
                backgroundColor = grayExtraLite4,
            )

            // Drawn last, so the centered loader sits above both the list and the refresh
            // indicator.
            if (loadingInCenterState.value) LoaderInCenter()
        }
    }

}
