/*
 * Adds or removes the Sets entry in the view model's shared tab list from each count a flow emits.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.FlowCollector

// Shows the Sets tab only while the user has sets.
internal class SetsFlagCollector<T>(val viewModel: ProfileViewModel): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-Number value throws ClassCastException, and negative counts leave the tabs
        // untouched.
        val intValue = (value as Number).toInt()
        if (intValue > 0) {
            if (viewModel.tabs.contains(ProfileViewModel.ProfileTab.Sets).not()) {
                // Index 1 needs an existing first tab; Sets and Collabs both insert there, so the
                // later one sits before the other.
                viewModel.tabs.add(1, ProfileViewModel.ProfileTab.Sets)
            }
        }
        if (intValue == 0) {
            viewModel.tabs.remove(ProfileViewModel.ProfileTab.Sets)
        }
    }
}
