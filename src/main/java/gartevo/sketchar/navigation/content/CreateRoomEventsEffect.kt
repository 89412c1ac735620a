/*
 * Collects the create-room view model's navigation events with a collector built around
 * onNavigationEvent; the call stays suspended for as long as that collection runs.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.navigation.NavAction

suspend fun createRoomEventsEffect(
    viewModel: CreateRoomViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit
) {
    viewModel.navigationEvent.collect(CreateRoomNavigationCollector(onNavigationEvent))
}
