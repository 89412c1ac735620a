/*
 * Gives each lesson grid index its lesson's id as key; ids must be unique, because lazy grids
 * reject duplicate keys.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LessonItemKeyLambda(
    private val lessons: SnapshotStateList<ItemForSchoolPager>,
) : (type: Int) -> Any {
    override fun invoke(index: Int): Any = lessons[index].id
}
