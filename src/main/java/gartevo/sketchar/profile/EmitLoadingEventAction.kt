package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

suspend fun emitLoadingEventAction(model: ProfileViewModel) {
    // No balance left: the screen's "need more stars" (the stars paywall). May suspend until
    // profileEvents accepts it.
    model.profileEvents.emit(ProfileUiEvent.Pause)
}
