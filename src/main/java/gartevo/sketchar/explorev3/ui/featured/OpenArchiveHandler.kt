/*
 * Click handler that sends ExploreEvent.Start through the supplied event callback on each call.
 */
package gartevo.sketchar.explorev3.ui.featured

import gartevo.sketchar.explorev3.ExploreEvent

internal class OpenArchiveHandler(
    private val onUiEvent: (ExploreEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.Start)
    }
}
