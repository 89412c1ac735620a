/*
 * Holds the learn feed screen's three item lists, selected tab, search text, loading flag,
 * callbacks and three view models, and passes them to LearnFeedScreen when invoked as a
 * composable. It changes nothing itself and only puts off the call until composition.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.flow.D0

import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel

/**
 * Arguments go to LearnFeedScreen by position. Reordering parameters of the same type, such as the
 * three lists or the callbacks, would swap what the screen shows or triggers without a compile
 * error.
 */
internal class LearnScreenLambda2(
    private val courses: SnapshotStateList<ItemForSchoolPager>,
    private val lessons: SnapshotStateList<ItemForSchoolPager>,
    private val sketches: SnapshotStateList<ItemForSchoolPager>,
    private val selected: D0<SchoolViewModel.LearnTab>,
    private val searchText: d2<String>,
    private val isLoading: d2<Boolean>,
    private val onReload: () -> Unit,
    private val onProCLicked: () -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val onElementClicked: (Long, ItemData) -> Unit,
    private val onSketchClicked: (SketchImageData) -> Unit,
    private val onFollowClicked: (ItemData) -> Unit,
    private val viewModel: SchoolViewModel,
    private val gViewModel: GrowthPlanViewModel,
    private val feedViewModel: LearnFeedEditViewModel
    ) {

    @Composable
    operator fun invoke() {
        LearnFeedScreen(
            courses,
            lessons,
            sketches,
            selected,
            searchText,
            isLoading,
            onReload,
            onProCLicked,
            onSearchTextChanged,
            onElementClicked,
            onSketchClicked,
            onFollowClicked,
            viewModel,
            gViewModel,
            feedViewModel
        )
    }
}
