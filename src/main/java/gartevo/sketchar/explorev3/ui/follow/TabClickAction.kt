/*
 * Tab click callback that reports a following tap event first, then runs toTab and ignores the job
 * it returns.
 */
package gartevo.sketchar.explorev3.ui.follow

import gartevo.sketchar.explorev3.ExploreEvent
import kotlinx.coroutines.Job

internal class TabClickAction(
    val onUiEvent: (ExploreEvent) -> Unit,
    val toTab: () -> Job
) : () -> Unit {

    override fun invoke() {
        onUiEvent(ExploreEvent.FollowingTap)
        toTab()
    }

}
