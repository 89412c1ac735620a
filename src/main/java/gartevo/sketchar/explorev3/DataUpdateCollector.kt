/*
 * Keeps the explore view model in step with data-update events. When a contest entry is updated,
 * the featured artist is reloaded if it is that entry; otherwise the following list is reloaded.
 * When an author's follow state changes, only the featured artist's followed flag is copied in
 * place. All other events are ignored.
 */
package gartevo.sketchar.explorev3

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsEvent

/** Keeps the featured card and the following list in step with data-update events. */
internal class DataUpdateCollector(
    private val model: ExploreViewModel,
) : FlowCollector<AnalyticsEvent> {
    override suspend fun emit(event: AnalyticsEvent) {
        TimberLogger.logDebug("dataUpdateEventBus", "collect $event")
        when (event) {
            is AnalyticsEvent.ContestEntryUpdated -> {
                // A null featured artist never matches, so in that case the following list is
                // reloaded instead.
                if (model.featuredArtist.value?.id == event.entryId) {
                    model.reloadArtist()
                } else {
                    model.followingListSource.reload()
                }
            }

            is AnalyticsEvent.AuthorFollowChanged -> {
                if (model.featuredArtist.value?.authorUserName == event.authorUserName) {
                    model.featuredArtist.value = model.featuredArtist.value?.copy(authorFollowed = event.followed)
                }
            }

            else -> Unit
        }
    }
}
