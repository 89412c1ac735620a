/*
 * Deletes from the public source the element whose id an OpenCollection event carries.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun portfolioEventHandler(model: ProfileViewModel, event: ProfileUiEvent) {
    val id = (event as ProfileUiEvent.OpenCollection).id
    model.publicSource.deleteElement(id)
}
