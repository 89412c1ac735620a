/*
 * Wraps the Courses tab switch in a callable object that can be passed as a click handler.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

internal class CoursesTabClick(
    private val onTabClick: (SchoolViewModel.LearnTab) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTabClick(SchoolViewModel.LearnTab.COURSES)
    }
}
