/*
 * Adapts the event callback into a no-argument action that sends ExploreEvent.Idle each time it
 * runs.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import gartevo.sketchar.explorev3.ExploreEvent

internal class ArchiveIdleActionHandler(
    private val onUiEvent: (ExploreEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.Idle)
    }
}
