/*
 * Reloads courses and then lessons on the model, one after the other in that order.
 */
package gartevo.sketchar.learn

internal class RefreshFavouritesCoroutine(
    private val model: SchoolViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.loadCourses()
        model.loadLessons()
    }
}
