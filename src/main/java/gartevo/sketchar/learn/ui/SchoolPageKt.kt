/*
 * Shows one course as a pull-to-refresh grid of lessons under a toolbar, with an overlay while
 * images load. CourseDetailsPage reads its lessons, loading flags and title from SchoolViewModel
 * state holders and the bought flag from NavigationHelper. Loading starts once per course id and
 * again on each pull. Each lesson's card sends its clicks back to the view model's handlers.
 * LessonHeader draws a step pill, a coloured title pill, both, or nothing, depending on its
 * arguments.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.screenBackground
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.ToolbarWithTitle
import gartevo.sketchar.shared.ui.captionTextStyle

@Suppress("FunctionName")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CourseDetailsPage(
  id: Long,
  viewModel: SchoolViewModel,
  onBackPressed: () -> Unit
) {
  val lessons = viewModel.courseLessons
  val isLoading = viewModel.isLoading
  val isImageLoading = viewModel.isLoadingInCenter
  val titleState = viewModel.courseTitle
  // On tablets the grid uses two columns and 36 dp side padding, otherwise one column and 24 dp.
  val isTablet = LocalDeviceInfo.current.isTablet()
  // The indicator follows isLoading, so it stays visible while any load runs, and a swipe calls
  // loadCourseDetail(id) again.
  val pullRefreshState = rememberPullRefreshState(isLoading.value, onRefresh = { viewModel.loadCourseDetail(id) })
  val coroutineScope = rememberCoroutineScope()
  val context = LocalContext.current
  // Collected as state, so a change to the bought flag recomposes this page.
  val boughtState = NavigationHelper.boughtState.collectAsState()

  // Keyed on id, so the load runs on first composition and again only when the id changes, not on
  // every recomposition.
  LaunchedEffect(id) {
    viewModel.loadCourseDetail(id)
  }

  Column(
    modifier = Modifier.background(SketcharTheme.screenBackground)
  ) {

    StatusBarSpacer()

    // Starts fully opaque, and this page never writes to it.
    val toolbarAlpha = remember { mutableFloatStateOf(1f) }
    ToolbarWithTitle(
      title = titleState.value,
      transparency = toolbarAlpha,
      onBack = onBackPressed,
      titleColor = SketcharTheme.colors.labelPrimary,
      secondaryColor = SketcharTheme.colors.labelSecondary,
    )

    // The indicator and the image-loading box come after the grid in this Box, so they are drawn
    // on top of it.
    Box(contentAlignment = Alignment.TopCenter) {
      LazyVerticalGrid(
        columns = GridCells.Fixed(if (isTablet) 2 else 1),
        modifier = Modifier.fillMaxWidth().pullRefresh(pullRefreshState, true),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(
          start = if (isTablet) 36.dp else 24.dp,
          top = 0.dp,
          end = if (isTablet) 36.dp else 24.dp,
          bottom = 120.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        // Each lesson's grid item holds its card, then its header.
        items(lessons) { lesson ->
          LessonCard(
            item = lesson,
            isPaywallBannerVisible = remember { mutableStateOf(!boughtState.value) },
            onElementClicked = viewModel::sendItemEvent,
            onSketchClicked = viewModel::onSketchClicked,
            onFollowClicked = viewModel::onFollowClicked,
          )
          // Step 0 gives no step pill, and Color.Unspecified is non-null, so a lesson with a
          // non-blank title gets only the title pill.
          LessonHeader(title = lesson.title, accentColor = Color.Unspecified, 0)
        }
      }
      // Follows the same isLoading value as pullRefreshState and sits 100 dp below the top of the
      // Box.
      PullRefreshIndicator(
        isLoading.value,
        pullRefreshState,
        Modifier.align(Alignment.TopCenter).padding(top = 100.dp)
      )
      // Covers the grid only while the view model's isLoadingInCenter flag is true.
      if (isImageLoading.value) {
        ImageLoadingBox()
      }
    }
  }
}
@Composable
fun LessonHeader(title: String?, accentColor: Color?, step: Int) {
  // The Row is emitted only for a positive step or a non-blank title. For example, a title
  // "Shading" with a null accentColor still yields the Row and its padding, but no pill inside it.
  if (step > 0 || (title != null && title.isNotBlank())) {
    Row(
      modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
    ) {
      if (step > 0) {
        Box(
          modifier = Modifier
            .height(30.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(SketcharTheme.colors.fillTertiary),
          contentAlignment = Alignment.Center
        ) {
          // The step number fills the lessons_count_title string resource.
          val lessonTitle = stringResource(id = R.string.lessons_count_title, step)
          Text(
            lessonTitle,
            modifier = Modifier.padding(horizontal = 12.dp),
            style = captionTextStyle().copy(color = SketcharTheme.colors.labelPrimary)
          )
        }
      }
      // A null accentColor hides the title pill even when the title is non-blank.
      if (title != null && title.isNotBlank() && accentColor != null) {
        Box(
          modifier = Modifier
            .height(30.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(accentColor),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = title,
            modifier = Modifier.padding(horizontal = 12.dp),
            style = captionTextStyle().copy(color = SketcharTheme.colors.labelOnColorPill)
          )
        }
      }
    }
  }
}
