/*
 * Adds or removes the Collabs entry in the view model's shared tab list from each count a flow
 * emits.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.FlowCollector

// Shows the Collabs tab only while the user has collabs.
internal class CollabsFlagCollector<T>(val viewModel: ProfileViewModel): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-Number value throws ClassCastException here, and negative counts change nothing.
        val intValue = (value as Number).toInt()
        if (intValue > 0) {
            if (viewModel.tabs.contains(ProfileViewModel.ProfileTab.Collabs).not()) {
                // Index 1 needs at least one tab already in the list; for example [A, B] with
                // count 3 becomes [A, Collabs, B].
                viewModel.tabs.add(1, ProfileViewModel.ProfileTab.Collabs)
            }
        }
        if (intValue == 0) {
            viewModel.tabs.remove(ProfileViewModel.ProfileTab.Collabs)
        }
    }
}
