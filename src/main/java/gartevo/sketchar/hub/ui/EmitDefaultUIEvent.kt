package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

/**
 * Builds a no-argument handler that sends HubEvent.OnTutorialClick to onUIEvent.
 */
internal fun EmitDefaultUIEvent(
    onUIEvent: (HubEvent) -> Unit
): () -> Unit = {
    onUIEvent(HubEvent.OnTutorialClick)
}
