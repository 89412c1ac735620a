/*
 * Turns a click on a school pager item into a SchoolUiEvent on the view model's eventFlow.
 * Lessons, courses (favourite or not) and sketches each map to their own event carrying the id,
 * and any other item type emits nothing.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.SketchForSchoolPager

class ElementClickCoroutine(
    private val item: ItemData,
    private val model: SchoolViewModel,
    private val id: Long
) {
    /**
     * Suspends while emit waits, so it must run inside a coroutine; id is passed through as given,
     * not read from item.
     */
    suspend fun invoke() {
        // Sketch items map to PlanClicked.
        when (item) {
            is LessonForSchoolPager ->
                model.eventFlow.emit(SchoolUiEvent.LessonClicked(id))
            is CourseForSchoolPager, is FavouriteCourseForSchoolPager ->
                model.eventFlow.emit(SchoolUiEvent.CourseClicked(id))
            is SketchForSchoolPager ->
                model.eventFlow.emit(SchoolUiEvent.PlanClicked(id))
            else -> {}
        }
    }
}
