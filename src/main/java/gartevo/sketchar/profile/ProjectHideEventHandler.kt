/*
 * First emits ShowProgress(0), then opens the project file whose id an OpenPost event carries, so
 * progress is requested before the open starts.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun projectHideEventHandler(model: ProfileViewModel, event: ProfileUiEvent) {
    model.profileEvents.emit(ProfileUiEvent.ShowProgress(0))
    val id = (event as ProfileUiEvent.OpenPost).id
    model.openProjectHelper.openProjectFile(id)
}
