/*
 * Listens for result signals and opens the result screen when a flagged pair carries a path.
 */
package gartevo.sketchar.brush

class ActivityOnCreateFourAction(private val activity: BrushComposeActivity) {

    suspend fun run() {
        activity.viewModel.shouldShowResult.collect {
            if (it.first) {
                it.second?.let { path ->
                    activity.openResultScreen(path)
                }
            }
            // Runs for every emission, even when no screen opens.
            activity.viewModel.decrementLoading(activity.viewModel.finishLoadingId)
        }
    }

}
