/*
 * Handles a tab switch by clearing the search text and reloading all three lists. It then picks
 * the list that matches the tab and reloads categories if that list is empty.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.learn.SchoolViewModel.LearnTab

internal suspend fun SchoolViewModel.tabSelectionBlock(tab: LearnTab) {
    // Emitting an empty string resets the search before the lists reload.
    searchText.emit("")
    loadCourses()
    loadLessons()
    loadSketches()
    TimberLogger.v("schoolviewcollect", "selectedTab middle $tab")
    val list = when (tab) {
        LearnTab.COURSES -> courses
        LearnTab.LESSONS -> lessons
        LearnTab.SKETCHES -> sketches
        LearnTab.PLAN -> sketches
        // FEATURED and any other tab fall back to the lessons list.
        LearnTab.FEATURED -> lessons
        else -> lessons
    }
    // An empty list triggers reloadCategories; PLAN checks the sketches.
    if (list.size == 0) {
        reloadCategories()
    }
}
