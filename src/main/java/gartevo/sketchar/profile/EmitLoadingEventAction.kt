package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun emitLoadingEventAction(model: ProfileViewModel) {
    // May suspend until profileEvents accepts ConfirmClick.
    model.profileEvents.emit(ProfileUiEvent.ConfirmClick)
}
