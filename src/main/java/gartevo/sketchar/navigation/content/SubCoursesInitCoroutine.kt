/*
 * A suspend block that asks the school view model to load the detail of the course whose id the
 * sub-courses destination carries.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.Destination

internal class SubCoursesInitCoroutine(
    private val viewModel: SchoolViewModel,
    private val navKey: Destination.SubCourses,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCourseDetail(navKey.courseId)
    }
}
