/*
 * A callback that sends ExploreEvent.Cleared to the given handler each time it is invoked.
 */
package gartevo.sketchar.explorev3.ui

import gartevo.sketchar.explorev3.ExploreEvent

internal class UEventFirstAction(private val onUEvent: (ExploreEvent) -> Unit) : ()->Unit{
    override fun invoke() { this.onUEvent(ExploreEvent.Cleared)}
}
