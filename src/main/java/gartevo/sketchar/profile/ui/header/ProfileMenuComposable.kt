/*
 * Captures the menu's expanded flag, its modifier and the event callback so the styled profile
 * menu can be passed as a composable with no arguments.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import gartevo.sketchar.profile.ui.ProfileUiEvent

// Re-composes the profile menu with the captured arguments
private class ProfileMenuComposable(
    private val expanded: MutableState<Boolean>,
    private val modifier: Modifier,
    private val onUiEvent: (ProfileUiEvent) -> Unit
) : @Composable () -> Unit {

    /**
     * Each call hands ProfileMenuStyled the same three captured values.
     */
    @Composable
    override fun invoke() = ProfileMenuStyled(expanded, modifier, onUiEvent)

}
