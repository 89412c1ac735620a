package gartevo.sketchar.navigation

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logWarning
import gartevo.sketchar.events.AppEvent

class FollowCoroutine(
    private val id: String,
    private val isFollowed: Boolean,
    private val navigator: NavigationHelper
) {
    suspend fun run() {
        logDebug("HubWait", "follow id=$id isfollowed=$isFollowed: showWait")
        navigator.getCurrentActivity()?.showWait()
        try {
            val response = navigator.getCurrentActivity()?.sketchARApiKotlinBase?.fetchAuthUser(id)
            // A missing activity, api or user id returns early; finally still hides the wait.
            val userId = response?.data?.id ?: return
            // Without an activity or api there is no result, and no event is emitted
            val api = navigator.getCurrentActivity()?.sketchARApiKotlinBase
            // isFollowed is the current state, so true unfollows and false follows.
            val result = if (isFollowed) api?.unfollowUser(userId.toLong()) else api?.followUser(userId.toLong())
            // Emits the flipped follow state only when a result came back without an error.
            if (result != null && result.error == null) {
                BaseApplication.appComponent.eventBus().emitEvent(
                    AppEvent.AuthorFollowChanged(id, !isFollowed)
                )
            }
        } catch (e: Exception) {
            // Failures are only logged and emit no event.
            logWarning("HubWait", "follow error: ${e.message}")
        } finally {
            logDebug("HubWait", "follow id=$id: hideWait")
            navigator.getCurrentActivity()?.hideWait()
        }
    }
}
