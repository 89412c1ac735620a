/*
 * Sends a Redo event to the callback, then sets the expanded flag to false so the menu closes
 * after the choice.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileMenuFirstAction(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProfileUiEvent.Redo); expanded.value = false
    }
}
