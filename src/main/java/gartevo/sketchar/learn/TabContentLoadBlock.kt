/*
 * Reloads only the list that matches the currently selected tab. Any other tab, such as PLAN or
 * FEATURED, loads nothing.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.learn.SchoolViewModel.LearnTab

internal suspend fun SchoolViewModel.loadSelectedTabContent() {
    when (selectedTab.value) {
        LearnTab.COURSES -> loadCourses()
        LearnTab.LESSONS -> loadLessons()
        LearnTab.SKETCHES -> loadSketches()
        else -> Unit
    }
}
