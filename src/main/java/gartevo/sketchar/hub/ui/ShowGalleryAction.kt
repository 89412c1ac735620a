/*
 * Sends HubEvent.OnLogout to onUIEvent each time it is invoked.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

internal class ShowGalleryAction(private val onUIEvent: (HubEvent) -> Unit) : () -> Unit {
    override fun invoke() = onUIEvent(HubEvent.OnLogout)
}
