/*
 * Composable body that renders the activity's OneContestScreen for the activity's current
 * contestId.
 */
package gartevo.sketchar.onecontest

import androidx.compose.runtime.Composable

internal class ActivityBodyLambda(private val activity: OneContestActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.OneContestScreen(activity.contestId)
    }
}
