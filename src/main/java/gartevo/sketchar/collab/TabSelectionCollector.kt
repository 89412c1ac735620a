package gartevo.sketchar.collab

import kotlinx.coroutines.flow.FlowCollector

class TabSelectionCollector(private val viewModel: CollabTabViewModel) : FlowCollector<CollabTab2> {
    override suspend fun emit(value: CollabTab2) {
        when(value) {
            // FEATURED logs nothing. The other tabs each log one event per emitted selection,
            // repeats included.
            CollabTab2.FEATURED -> {}
            CollabTab2.CHALLENGES -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_challenges")
            CollabTab2.ROOM -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_rooms")
            CollabTab2.COLLABS -> viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_collabs")
        }
    }

}
