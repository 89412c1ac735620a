package gartevo.sketchar.learn

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.learn.SchoolViewModel.LearnTab

internal suspend fun SchoolViewModel.tabSelectionBlock(tab: LearnTab) {
    // Search text is reset before loading.
    _searchText.emit("")
    loadCourses()
    loadLessons()
    loadSketches()
    Logger2.v("schoolviewcollect", "selectedTab middle $tab")
    val list = when (tab) {
        LearnTab.COURSES -> courses
        LearnTab.LESSONS -> lessons
        LearnTab.SKETCHES -> galleryImages
        LearnTab.PLAN -> galleryImages
        LearnTab.FEATURED -> lessons
        else -> lessons
    }
    // An empty list triggers reloadCategories; PLAN checks galleryImages.
    if (list.size == 0) {
        reloadCategories()
    }
}
