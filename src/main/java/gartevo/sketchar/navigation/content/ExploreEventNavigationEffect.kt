/*
 * Turns one explore event into a navigation action, waits for the navigation callback to handle
 * it, and then re-emits the same event on the view model's event flow. Events not matched by an
 * explicit branch go to the gallery.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.contestentry.swipe.DataListSwipeProvider
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.navigation.NavAction

suspend fun ExploreEventNavigationEffect(
    event: ExploreEvent,
    viewModel: ExploreViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit
) {
    // The emit below only runs after this call returns, and it is skipped if the call throws.
    onNavigationEvent(
        when (event) {
        is ExploreEvent.ContestSelected -> NavAction.ContestSelected(event.contest)
        is ExploreEvent.OnOpenCategoryClicked -> NavAction.ContestSelected(event.contest)
        is ExploreEvent.LikeToggled -> NavAction.LikeChanged(event.id, event.isliked)
        is ExploreEvent.FollowSynced -> NavAction.FollowChanged(event.id, event.isfollowed)
        is ExploreEvent.ChallengeGroup -> {
            // When sibling ids are present, the swipe list is built from them around the chosen
            // id. Otherwise it is built from the view model's following list source, with null as
            // the third argument.
            val provider = if (event.siblings.isNotEmpty()) {
                ListSwipeProvider.fromIds(event.siblings, event.id)
            } else {
                DataListSwipeProvider.ofOrNull(
                    viewModel.followingListSource,
                    event.id,
                    null
                )
            }
            NavAction.ContestEntry(entryId = event.id, swipeProvider = provider)
        }
        ExploreEvent.Idle -> NavAction.Paywall(22)
        ExploreEvent.Retry -> NavAction.Drafts
        ExploreEvent.Dismissed -> NavAction.ErrorDialog()
        ExploreEvent.Cleared -> NavAction.Paywall(52)
        ExploreEvent.OnProfileClick -> NavAction.Dashboard
        else -> NavAction.Gallery
    })

    // Передаём обработанное событие дальше в поток событий экрана
    viewModel.eventFlow.emit(event)
}
