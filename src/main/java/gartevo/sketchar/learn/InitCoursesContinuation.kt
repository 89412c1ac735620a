/*
 * Runs the view model's course load as a suspend step during setup.
 */
package gartevo.sketchar.learn

class InitCoursesContinuation(private val model: SchoolViewModel) {
    suspend fun initCourses() {
        model.loadCourses()
    }
}
