/*
 * Collects currentSchoolState with a LastIndexCollector built for this helper.
 */
package gartevo.sketchar.brush.helper

private suspend fun SchoolModeHelper.subscribeForLastLessonAndShowImageWindow() {
    currentSchoolState
        .collect(
            LastIndexCollector(this)
        )
}
