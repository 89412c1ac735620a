/*
 * Composable function object that draws the learn feed screen from the state and callbacks it is
 * given. It stores the three item lists, the selected tab, the search text, the loading flag, six
 * callbacks and three view models, and on each composition passes all fifteen to LearnFeedScreen.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.d2
import kotlinx.coroutines.flow.D0
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LearnScreenLambda(
    private val courses: SnapshotStateList<ItemForSchoolPager>,
    private val lessons: SnapshotStateList<ItemForSchoolPager>,
    private val sketches: SnapshotStateList<ItemForSchoolPager>,
    private val selected: D0<SchoolViewModel.LearnTab>,
    private val searchText: d2<String>,
    private val isLoading: d2<Boolean>,
    private val onReload: (() -> Unit),
    private val onProCLicked: (() -> Unit),
    private val onSearchTextChanged: ((String) -> Unit),
    private val onElementClicked: (Long, ItemData) -> Unit,
    private val onSketchClicked: ((SketchImageData) -> Unit),
    private val onFollowClicked: ((ItemData) -> Unit),
    private val viewmodel: SchoolViewModel,
    private val gViewModel: GrowthPlanViewModel,
    private val feedViewModel: LearnFeedEditViewModel,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Arguments are positional, so their order must match LearnFeedScreen's parameters. The
        // three lists share one type and several callbacks share a shape, so a swapped pair would
        // still compile. The lists are held by reference, so later edits to them reach the screen.
        LearnFeedScreen(courses,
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
                        viewmodel,
                        gViewModel,
                        feedViewModel)
    }
}
