/*
 * Deletes, via the sets source, the album whose id a SelectItem event carries.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun albumEventHandler(model: ProfileViewModel, event: ProfileUiEvent) {
    val id = (event as ProfileUiEvent.SelectItem).id
    model.setsSource.deleteAlbum(id)
}
