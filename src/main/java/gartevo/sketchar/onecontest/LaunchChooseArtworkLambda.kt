/*
 * Opens ChooseArtworkActivity for the view model's contest id, passing fixed values -1 and false
 * for the other two arguments.
 */
package gartevo.sketchar.onecontest

import gartevo.sketchar.choose.ChooseArtworkActivity

internal class LaunchChooseArtworkLambda(
    private val activity: OneContestActivity,
    private val viewModel: OneContestViewModel
) : () -> Unit {
    override fun invoke() {
        ChooseArtworkActivity.Companion.start(
            activity,
            -1,
            viewModel.contestId,
            false
        )
    }
}
