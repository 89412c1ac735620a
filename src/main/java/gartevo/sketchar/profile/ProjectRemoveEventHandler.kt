/*
 * First emits ShowProgress(0), then opens the project whose id an OpenSketch event carries, so
 * progress is requested before the open starts.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun projectRemoveEventHandler(model: ProfileViewModel, event: ProfileUiEvent) {
    model.profileEvents.emit(ProfileUiEvent.ShowProgress(0))
    val id = (event as ProfileUiEvent.OpenSketch).id
    model.openProjectHelper.openProject(id)
}
