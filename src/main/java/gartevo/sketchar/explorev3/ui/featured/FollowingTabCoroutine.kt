/*
 * A suspend block for `launch` that ignores the scope it receives and only passes the following
 * tab to the injected tab switcher.
 */
package gartevo.sketchar.explorev3.ui.featured

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.explorev3.ExploreViewModel

// Switches to the following tab
class FollowingTabCoroutine(
    private val toTab: suspend (ExploreViewModel.Tab) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        toTab.invoke(ExploreViewModel.Tab.FOLLOWING)
    }
}
