/*
 * Reloads courses, then lessons, in that order, as one suspend step.
 */
package gartevo.sketchar.learn

class FollowClickLoadCoroutine(private val model: SchoolViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        model.loadCourses()
        model.loadLessons()
    }
}
