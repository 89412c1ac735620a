/*
 * Emits a ShowProgress event carrying the given value on profileEvents.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent

internal suspend fun ProfileViewModel.ProgressEmitCoroutine(it: Int) {
    profileEvents.emit(ProfileUiEvent.ShowProgress(it))
}
