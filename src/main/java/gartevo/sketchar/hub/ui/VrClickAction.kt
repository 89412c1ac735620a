package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

/**
 * Sends HubEvent.OnViewVRClick to onUIEvent each time it is invoked.
 */
internal class VrClickAction(private val onUIEvent: (HubEvent) -> Unit) : () -> Unit {
    override fun invoke() = onUIEvent(HubEvent.OnViewVRClick)
}
