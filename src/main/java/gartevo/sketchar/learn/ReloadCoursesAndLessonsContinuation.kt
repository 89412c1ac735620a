/*
 * Fetches fresh data for the selected learn tab from the API, stores it in the database, then
 * reloads that tab from the database.
 */
package gartevo.sketchar.learn

internal suspend fun SchoolViewModel.reloadCoursesAndLessons() {
    when (selectedTab.value) {
        SchoolViewModel.LearnTab.COURSES, SchoolViewModel.LearnTab.FEATURED -> {
            val coursesResult = sketchARApiKotlin.getCourses()
            val lessonsResult = sketchARApiKotlin.fetchLessons()
            // Saves only when both fetches returned data, so a failed request leaves the stored
            // copy untouched. The load below still runs either way.
            if (coursesResult.data != null && lessonsResult.data != null) {
                database.saveCourses(coursesResult)
                database.saveLessons(lessonsResult, true)
            }
            loadCourses()
        }

        SchoolViewModel.LearnTab.LESSONS -> {
            val lessonsResult = sketchARApiKotlin.fetchLessons()
            if (lessonsResult.data != null) {
                database.saveLessons(lessonsResult, true)
            }
            loadLessons()
        }

        SchoolViewModel.LearnTab.SKETCHES -> {
            val sketchesResult = sketchARApiKotlin.getSections()
            val sketchRoot = sketchesResult.data
            // Both the sections and their content are saved from the same response.
            if (sketchRoot != null) {
                database.saveSections(sketchesResult)
                database.saveSectionContent(sketchesResult)
            }
            loadSketches()
        }

        else -> {
            return
        }
    }
}
