package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.onecollab.CollabViewModel

/** Creates a CollabViewModel for the collab id of the navigation key. */
class CollabViewModelCreator(
    private val navigationKey: Destination.OneCollab,
) {
    operator fun invoke(factory: CollabViewModel.Factory): CollabViewModel {
        // The view model is created for the collab id carried by the navigation key.
        return factory.create(navigationKey.collabId)
    }
}
