/*
 * Bundles everything FeaturedScreen needs into an object that is itself a composable lambda, so
 * the whole screen can be handed on as one content value. Invoking it forwards each field
 * unchanged.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.learn.ui.ItemForSchoolPager

/**
 * Holds State and SnapshotStateList references rather than their values, so each invocation reads
 * whatever they contain at that time.
 */
internal class FeaturedScreenContent(
    private val courses: SnapshotStateList<ItemForSchoolPager>,
    private val lessons: SnapshotStateList<ItemForSchoolPager>,
    private val state: State<SuggestedLessonState>,
    private val timerEnded: () -> Unit,
    private val onSuggestedClick: () -> Unit,
    private val onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    private val gViewModel: GrowthPlanViewModel,
    private val viewModel: SchoolViewModel,
    private val feedViewModel: LearnFeedEditViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FeaturedScreen(
            courses = courses,
            lessons = lessons,
            state = state,
            timerEnded = timerEnded,
            onSuggestedClick = onSuggestedClick,
            onTabClick = onTabClick,
            gViewModel = gViewModel,
            viewModel = viewModel,
            feedViewModel = feedViewModel,
        )
    }
}
