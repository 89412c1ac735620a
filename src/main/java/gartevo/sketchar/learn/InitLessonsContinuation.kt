/*
 * Runs the view model's lesson load as a suspend step during setup.
 */
package gartevo.sketchar.learn

class InitLessonsContinuation(private val model: SchoolViewModel) {
    suspend fun initLessons() {
        model.loadLessons()
    }
}
