package gartevo.sketchar.learn

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.learn.SchoolViewModel.Tab

internal suspend fun SchoolViewModel.tabSelectionBlock(tab: Tab) {
    // Search text is reset before loading.
    _searchText.emit("")
    loadCourses()
    loadLessons()
    loadSketches()
    Logger2.v("schoolviewcollect", "selectedTab middle $tab")
    val list = when (tab) {
        Tab.COURSES -> courses
        Tab.LESSONS -> lessons
        Tab.SKETCHES -> galleryImages
        Tab.PLAN -> galleryImages
        Tab.FEATURED -> lessons
        else -> lessons
    }
    // An empty list triggers reloadCategories; PLAN checks galleryImages.
    if (list.size == 0) {
        reloadCategories()
    }
}
