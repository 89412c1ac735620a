/*
 * Turns a no-argument click into HubEvent.OnMenuClick, sent through the given event handler.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

internal class OpenUIEventLambda(
    private val onUIEvent: (HubEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() = onUIEvent(HubEvent.OnMenuClick)
}
