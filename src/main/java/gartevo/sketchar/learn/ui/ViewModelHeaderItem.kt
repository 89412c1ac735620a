/*
 * Grid item that, on each composition, reads the view model's course skill name, colour and
 * lessons count through value and hands them to LessonHeader; the item scope is unused.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.SchoolViewModel

/**
 * lessons course header
 */
internal class ViewModelHeaderItem(
    private val viewModel: SchoolViewModel,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override operator fun invoke(p1: LazyGridItemScope) {
        LessonHeader(
            viewModel.courseSkillName.value,
            viewModel.courseSkillColor.value,
            viewModel.courseLessonsCount.value,
        )
    }
}
