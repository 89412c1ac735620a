package gartevo.sketchar.navigation

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.L
import gartevo.sketchar.events.AnalyticsEvent

/**
 * Calls follow or unfollow for the target user (on success the flipped state goes out on the event bus, so the cards
 * showing the author follow it), then hides the wait indicator.
 * A null user ID (lookup failed) does nothing — hideWait still fires.
 *
 * @param id        username used to look up the user's numeric ID.
 * @param isFollowed true → unfollow; false → follow.
 */
internal class FollowUserToggle(
    private val helper: NavigationHelper,
    private val id: String,
    private val isFollowed: Boolean,
) {
    suspend fun run() {
        L.d("HubWait", "follow id=$id isfollowed=$isFollowed: showWait")
        val activity = helper.currentActivity
        activity?.showWait()
        try {
            // currentActivity is read again at each use, so if it becomes null partway through,
            // the lookup or the call is skipped without an error.
            val userId = helper.currentActivity?.sketchARApiKotlinBase?.getUserByUserName(id)?.data?.id
            if (userId != null) {
                val api = helper.currentActivity?.sketchARApiKotlinBase
                val result = if (isFollowed) api?.unfollowUser(userId) else api?.followUser(userId)
                if (result != null && result.error == null) {
                    BaseApplication.appComponent.eventBus().emitEvent(AnalyticsEvent.AuthorFollowChanged(id, !isFollowed))
                }
            }
        } catch (e: Exception) {
            L.e("HubWait", "follow error: ${e.message}")
        } finally {
            L.d("HubWait", "follow id=$id: hideWait")
            // This hides the wait indicator on the activity that showWait ran on, even if another
            // one is current now.
            activity?.hideWait()
        }
    }
}
