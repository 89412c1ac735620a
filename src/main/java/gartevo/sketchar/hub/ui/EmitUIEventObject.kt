/*
 * Builds a no-argument handler that sends HubEvent.OnSettingsClick to onUIEvent.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

private fun EmitUIEventObject(
    onUIEvent: (HubEvent) -> Unit
): () -> Unit = {
    onUIEvent(HubEvent.OnSettingsClick)
}
