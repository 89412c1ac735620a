/*
 * Wraps one suspend call that asks SchoolViewModel to load a single course by its id. The
 * coroutine scope it receives is ignored.
 */
package gartevo.sketchar.learn.ui

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Loads the details of the given course.
 */
internal class LoadCourseCoroutine(
    private val viewModel: SchoolViewModel,
    private val courseId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCourseDetail(courseId)
    }
}
