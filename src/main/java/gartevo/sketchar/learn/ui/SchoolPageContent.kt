/*
 * Binds a course id, view model and back handler into a composable lambda that draws that course's
 * details page when invoked.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.SchoolViewModel

class SchoolPageContent(
    private val courseId: Long,
    private val viewModel: SchoolViewModel,
    private val onBackPressed: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CourseDetailsPage(courseId, viewModel, onBackPressed)
    }
}
