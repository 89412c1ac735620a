package gartevo.sketchar.main

/**
 * What the school screens ask of the screen hosting them: open a lesson's page and reload the
 * school content.
 */
interface SchoolToMainInterface {
    fun addSchoolPage(lessonId: Long)
    fun reloadSchool()
}
