/*
 * Turns each hub event from a flow into a navigation action and suspends on onNavigationEvent:
 * project-open events become Project, error-resource events become ErrorDialog, and every other
 * event becomes Gallery.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.navigation.NavAction

internal class HubEventNavigationCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<HubEvent> {
    override suspend fun emit(event: HubEvent) {
        onNavigationEvent(
            when (event) {
                is HubEvent.ShowProjectOpen -> NavAction.Project(event.builder)
                is HubEvent.ShowErrorRes -> NavAction.ErrorDialog(event.resId)
                else -> NavAction.Gallery
            }
        )
    }
}
