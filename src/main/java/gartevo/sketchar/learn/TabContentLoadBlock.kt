package gartevo.sketchar.learn

import gartevo.sketchar.learn.SchoolViewModel.Tab

internal suspend fun SchoolViewModel.loadSelectedTabContent() {
    // PLAN, FEATURED and any other tab load nothing here.
    when (_selectedTab.value) {
        Tab.COURSES -> loadCourses()
        Tab.LESSONS -> loadLessons()
        Tab.SKETCHES -> loadSketches()
        else -> Unit
    }
}
