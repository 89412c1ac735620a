/*
 * Collects shouldShowFeedBack into a RatingPromptCollector, so run suspends while collection
 * lasts.
 */
package gartevo.sketchar.brush

internal class BrushOnCreateCoroutine(private val activity: BrushComposeActivity) {
    suspend fun run(): Unit {
        activity.viewModel.shouldShowFeedBack.collect(RatingPromptCollector(activity))
    }
}
