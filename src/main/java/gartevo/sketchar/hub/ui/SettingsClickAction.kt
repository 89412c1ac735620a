/*
 * Adapts a HubEvent callback into a no-argument function that sends HubEvent.OnSettingsClick each
 * time it runs.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.hub.HubEvent

private class SettingsClickAction(
    private val onUIEvent: (HubEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() = onUIEvent(HubEvent.OnSettingsClick)
}
