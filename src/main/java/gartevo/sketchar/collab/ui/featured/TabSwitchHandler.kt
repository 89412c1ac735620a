/*
 * Callable tab switcher that first sends CollabEvent.HubOpened through onEvent, then runs toTab.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent

internal class TabSwitchHandler(
    private val onEvent: (CollabEvent) -> Unit,
    private val toTab: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabEvent.HubOpened)
        toTab()
    }
}
