/*
 * Builds an AddCollabViewModel through the injected factory, passing the collab id, image path and
 * project zip path from the navigation key.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.navigation.Destination

internal class AddCollabViewModelFactory(private val navKey: Destination.AddCollab) : (AddCollabViewModel.Factory) -> AddCollabViewModel {
    override fun invoke(factory: AddCollabViewModel.Factory): AddCollabViewModel {
        return factory.create(navKey.collabId, navKey.pathOfImage, navKey.projectZipPath)
    }
}
