/*
 * Receives each selected pager tab from a flow and logs a tab-bar event through the view model's
 * analyticsHelper; FEATURED logs nothing.
 */
package gartevo.sketchar.collab

import kotlinx.coroutines.flow.FlowCollector

class TabSelectionCollector(private val viewModel: CollabTabViewModel) : FlowCollector<CollabPagerTab> {
    override suspend fun emit(value: CollabPagerTab) {
        // Each tab is matched explicitly, so a new CollabPagerTab needs its own branch here to be
        // tracked.
        when(value) {
            CollabPagerTab.FEATURED -> {}
            CollabPagerTab.CHALLENGES -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_challenges")
            CollabPagerTab.ROOM -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_rooms")
            CollabPagerTab.COLLABS -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_collabs")
        }
    }

}
