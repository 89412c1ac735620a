/*
 * Routes each explore event to the view model. Start and reload refresh the current tab, like
 * toggles go to toggleLike, and three taps are only tracked in analytics. A follow toggle looks up
 * the user, calls follow or unfollow, then updates and reloads the featured artist. Failures other
 * than cancellation are logged and swallowed, and events not listed are ignored.
 */
package gartevo.sketchar.explorev3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker

/** Handles the events of the explore view model's event flow. */
internal class EventCollector(
    private val model: ExploreViewModel,
    private val analyticsHelper: AnalyticsTracker,
) : FlowCollector<ExploreEvent> {
    override suspend fun emit(value: ExploreEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: ExploreEvent) {
        TimberLogger.logDebug("eventflowww", event.toString())
        try {
            when (event) {
                ExploreEvent.Start -> model.reloadCurrentTab()
                ExploreEvent.Reload -> model.reloadCurrentTab()
                is ExploreEvent.LikeToggled -> model.toggleLike(event, model.db)
                ExploreEvent.CategoriesTap -> analyticsHelper.trackSimpleEvent(
                    "explore_categories_tap"
                )
                ExploreEvent.FollowingTap -> analyticsHelper.trackSimpleEvent(
                    "explore_following_tap"
                )
                ExploreEvent.ChallengesArchive -> analyticsHelper.trackSimpleEvent(
                    "explore_challenges_archive_tap"
                )
                is ExploreEvent.FollowToggled -> {
                    val userResponse = model.sketchARApiKotlin.getUserByUsername(event.id)
                    // A missing user, or a user with a null id, returns early: no follow call is
                    // made and no reload happens.
                    val user = userResponse.data ?: return

                    // isfollowed is the state before the tap, so true leads to an unfollow.
                    val response = if (event.isfollowed) {
                        model.sketchARApiKotlin.unfollowUser(user.id?.toLong() ?: return)
                    } else {
                        model.sketchARApiKotlin.followUser(user.id?.toLong() ?: return)
                    }
                    if (response.error == null) {
                        // The flag flips only when the call succeeds; for example, isfollowed true
                        // with no error sets authorFollowed to false. The reload below runs either
                        // way.
                        model.featuredArtist.value = model.featuredArtist.value?.copy(authorFollowed = !event.isfollowed)
                    }
                    model.reloadArtist()
                }
                else -> Unit
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collecting coroutine still stops; only other
            // exceptions are logged.
            throw e
        } catch (e: Exception) {
            TimberLogger.logWarning("ExploreViewModel", "event $event failed: ${e.message}")
        }
    }
}
