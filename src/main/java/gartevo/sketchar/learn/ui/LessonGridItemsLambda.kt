/*
 * Draws one lesson cell of the learn grid from the lessons list at a given index. Both follow
 * clicks and element clicks go to the view model's onFollowClicked.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.a0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList

import gartevo.sketchar.learn.SchoolViewModel

internal class LessonGridItemsLambda(private val lessons: SnapshotStateList<ItemForSchoolPager>, private val viewModel: SchoolViewModel) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The number shown is one-based, so index 0 shows as 1; sketch clicks go to a no-op
        // handler.
        LessonGridItem(lessons[index], index + 1, a0.a(currentComposer), onClick = {
            viewModel.onFollowClicked(
                it
            )
        }, onClickSketch = SketchClickNoopLambda, onElementClicked =  ViewModelItemClickLambda(viewModel))
    }

}
