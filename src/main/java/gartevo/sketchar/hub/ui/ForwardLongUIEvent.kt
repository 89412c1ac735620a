/*
 * Builds a handler that wraps a sketch id in HubEvent.OnSketchClick and sends it.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

internal fun ForwardLongUIEvent(
    onUIEvent: (HubEvent) -> Unit
) = { id: Long ->
    onUIEvent(HubEvent.OnSketchClick(id))
}
