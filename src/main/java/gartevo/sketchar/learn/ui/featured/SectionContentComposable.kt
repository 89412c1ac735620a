/*
 * Gives the section renderer an internal entry point in which every argument is required.
 * renderSection defaults editMode to false and dragHandleModifier to a plain Modifier, but callers
 * here must pass both. It adds no logic of its own.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentState
import gartevo.sketchar.learn.feed.LearnSection
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager

@Composable
internal fun SectionContentComposable(
    section: LearnSection,
    contentState: LearnContentState,
    onContentItemClick: (LearnContentItem) -> Unit,
    gViewModel: GrowthPlanViewModel,
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    onElementClicked: (Long, ItemData) -> Unit,
    onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    editMode: Boolean,
    dragHandleModifier: Modifier,
) {
    // Every argument is forwarded unchanged, so section choice, loading and click routing are all
    // decided in renderSection.
    renderSection(
        section = section,
        contentState = contentState,
        onContentItemClick = onContentItemClick,
        gViewModel = gViewModel,
        courses = courses,
        lessons = lessons,
        onElementClicked = onElementClicked,
        onTabClick = onTabClick,
        editMode = editMode,
        dragHandleModifier = dragHandleModifier,
    )
}
