/*
 * A suspend action that asks the view model to fetch the suggested lesson.
 */
package gartevo.sketchar.learn

class SuggestedUpdateAction(private val model: SchoolViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        model.fetchSuggestedLesson()
    }
}
