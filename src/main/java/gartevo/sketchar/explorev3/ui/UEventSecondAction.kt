/*
 * A callback that sends ExploreEvent.Retry to the given handler each time it is invoked.
 */
package gartevo.sketchar.explorev3.ui

import gartevo.sketchar.explorev3.ExploreEvent

internal class UEventSecondAction(private val onUEvent: (ExploreEvent) -> Unit) : ()->Unit{
    override fun invoke() { this.onUEvent(ExploreEvent.Retry) }
}
