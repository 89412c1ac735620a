/*
 * Composable function object that renders ElementItems for a lesson list with a fixed count, top
 * padding, startIndex and startOffset. It renames count to lessonsCount and top to topPadding.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LessonsListComposable(
    private val elements: SnapshotStateList<ItemForSchoolPager>,
    private val count: Int,
    private val top: Float,
    private val startIndex: Int,
    private val startOffset: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        ElementItems(
            elements,
            lessonsCount = count,
            topPadding = top,
            startIndex = startIndex,
            startOffset = startOffset,
        )
    }
}
