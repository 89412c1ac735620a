/*
 * Suspends collecting the view model's timelapseReady flow, handing each value to a
 * TimelapseReadyCollector bound to the activity.
 */
package gartevo.sketchar.brush

/** Collects [BrushViewModel.timelapseReady] with a [TimelapseReadyCollector]. */
internal class ActivityCollectContinuation(
    private val activity: BrushComposeActivity,
) {

    suspend operator fun invoke() {
        activity.viewModel.timelapseReady.collect(TimelapseReadyCollector(activity))
    }
}
