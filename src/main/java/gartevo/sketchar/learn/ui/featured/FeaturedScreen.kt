/*
 * Builds the scrollable featured tab of the learn section: a suggested lesson, a course banner,
 * favourite courses and lessons, an unlock banner and a themes banner, stacked in one vertically
 * scrolling column. The lists and the suggested lesson state come from the caller, while banner
 * state, favourite lessons and click handlers come from SchoolViewModel. Clicks either call view
 * model methods, switch tabs through onTabClick, or emit a SchoolEvent on the view model's event
 * flow. The two sales banners show only while boughtState is false.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.learn.SchoolEvent
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.shared.ui.LazyLoading

val maxFeaturedWidth = 1500.dp

@Composable
fun FeaturedScreen(
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    state: State<SuggestedLessonState>,
    timerEnded: () -> Unit,
    onSuggestedClick: () -> Unit,
    onTabClick: (tab: SchoolViewModel.LearnTab) -> Unit,
    viewModel: SchoolViewModel,
) {
    // emit is a suspend call, so click handlers launch it here; rememberCoroutineScope cancels
    // these coroutines when FeaturedScreen leaves the composition.
    val scope = rememberCoroutineScope()
    val isTablet = localDeviceInfo.current.isTablet()
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only these top blocks get the horizontal padding, 24.dp on tablets and 12.dp otherwise.
        // animateContentSize smooths height changes, such as the course banner disappearing once
        // bought turns true.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = if (isTablet) 24.dp else 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyLoading(300L) {
                SuggestedLessonBlock(
                    suggestedLesson = state,
                    onTimerEnded = timerEnded,
                    onClicked = onSuggestedClick
                )
            }

            // Collecting the flow recomposes this block whenever the purchase state changes, so
            // the spacer and banner are added or removed together.
            val bought = boughtState.collectAsState().value
            if (!bought) {
                Spacer(modifier = Modifier.size(12.dp))
                FeaturedCourseBanner(
                    course = viewModel.suggestedCourseBannerState,
                    onClick = { _, _ ->
                        scope.launch {
                            viewModel.eventFlow.emit(SchoolEvent.OnSuggestedBannerClicked)
                        }
                    }
                )
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
        FavCoursesBlock(
            favCourses = courses,
            onClick = viewModel::onElementClicked,
            openAll = {
                onTabClick(SchoolViewModel.LearnTab.COURSES)
            }
        )
        Spacer(modifier = Modifier.size(24.dp))

        // Prefer the view model's favourite lessons when it has any
        val newFavLessons =
            if (viewModel.favlessons.size > 0) viewModel.favlessons else lessons
        LessonsBlock(
            favLessons = newFavLessons,
            onClick = viewModel::onElementClicked,
            openAll = {
                onTabClick(SchoolViewModel.LearnTab.LESSONS)
            }
        )

        // Collects boughtState again rather than reusing bought from the inner column, but both
        // read the same flow.
        if (!boughtState.collectAsState().value) {

            Spacer(modifier = Modifier.size(24.dp))
            // The delegated composition is null until the raw resource finishes loading, and the
            // cache key lets later loads reuse the parsed result.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.lottie_illustration),
                cacheKey = "lottie_illustration"
            )

            UnlockBanner(
                Modifier,
                composition = composition
            ) {
                scope.launch {
                    viewModel.eventFlow.emit(SchoolEvent.OnFeaturedBannerClicked)
                }
            }
        }
        Spacer(modifier = Modifier.size(31.dp))
        // The Box centres the themes banner even though the column aligns its children to the
        // start.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
        ) {
            ManageThemesBanner(viewModel::onManageThemesClicked)
        }
        Spacer(modifier = Modifier.size(124.dp))
    }
}




/**
 * Draws only an empty full-size box with a light grey background and none of the screen's blocks.
 */
@Composable
fun FeaturedScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
    ) {

    }
}
