/*
 * Resets the shared app bar offset to 0 at once, then emits ShowProgress with 100.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.scroll_animation.AppBarScrollState

internal suspend fun ProfileViewModel.StartCoroutine() {
    AppBarScrollState.appBarOffset.snapTo(0)
    profileEvents.emit(ProfileUiEvent.ShowProgress(100))
}
