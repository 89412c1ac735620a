/*
 * Joins the challenge whose id the view model holds, through the activity.
 */
package gartevo.sketchar.onecontest

internal suspend fun HandleEventCoroutine(
    activity: OneContestActivity,
    viewModel: OneContestViewModel
) {
    activity.joinChallenge(viewModel.contestId)
}
