/*
 * Picks which featured block to draw for one section of the learn screen. Feed sections take their
 * item list and the shared loading flag from contentState. Plan, Courses and Lessons draw from the
 * growth-plan view model and the snapshot lists instead. Each block's "open" action calls
 * onTabClick with the matching tab. The edit flag and drag-handle modifier go unchanged to every
 * block.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
fun renderSection(
    section: LearnSection,
    contentState: LearnContentState,
    onContentItemClick: (LearnContentItem) -> Unit,
    gViewModel: GrowthPlanViewModel,
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    onElementClicked: (Long, ItemData) -> Unit,
    onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    // A section with no entry in the map gets an empty list rather than null, so the feed blocks
    // always receive a list.
    val items = contentState.sections[section].orEmpty()
    // There is one loading flag for the whole state, so all feed sections show placeholders or
    // content together.
    val isLoading = contentState.isLoading
    // Each feed branch passes the same five inputs and differs only in which block it calls and
    // which tab it opens.
    when (section) {
        LearnSection.MURAL_APP -> FeaturedMuralApp(
            items = items,
            loading = isLoading,
            onItemClick = onContentItemClick,
            onOpenTab = { onTabClick(SchoolViewModel.LearnTab.MURAL_APP) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        LearnSection.AR_DRAWING -> FeaturedArDrawing(
            items = items,
            loading = isLoading,
            onItemClick = onContentItemClick,
            onOpenTab = { onTabClick(SchoolViewModel.LearnTab.AR_DRAWING) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        LearnSection.INTERVIEWS -> FeaturedInterviews(
            items = items,
            loading = isLoading,
            onItemClick = onContentItemClick,
            onOpenTab = { onTabClick(SchoolViewModel.LearnTab.INTERVIEWS) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        LearnSection.CANVAS -> FeaturedCanvas(
            items = items,
            loading = isLoading,
            onItemClick = onContentItemClick,
            onOpenTab = { onTabClick(SchoolViewModel.LearnTab.CANVAS) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        // The plan block takes its data from gViewModel, not from contentState.
        LearnSection.PLAN -> FeaturedPlan(
            gViewModel = gViewModel,
            onOpenPlan = { onTabClick(SchoolViewModel.LearnTab.PLAN) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        // remember keyed on onTabClick keeps the same CoursesTabClick instance across
        // recompositions until the callback itself changes.
        LearnSection.COURSES -> FeaturedCourses(
            courses = courses,
            onItemClick = onElementClicked,
            onOpenTab = remember(onTabClick) { CoursesTabClick(onTabClick) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        // The Lessons block's templates action opens the LESSONS tab through a remembered
        // LessonsTabClick, kept the same way as the Courses handler.
        LearnSection.LESSONS -> LessonsSection(
            elements = lessons,
            onSketchClicked = onElementClicked,
            OnTemplatesClicked = remember(onTabClick) { LessonsTabClick(onTabClick) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        LearnSection.EDU -> FeaturedEdu(
            items = items,
            loading = isLoading,
            onItemClick = onContentItemClick,
            onOpenTab = { onTabClick(SchoolViewModel.LearnTab.EDU) },
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
        else -> {}
    }
}
