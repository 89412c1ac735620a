/*
 * Forwards the menu's expansion state, login state and event callback to ProfileMenu; because
 * expanded is a MutableState, the callee can open or close a menu whose flag the caller holds.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Composable
internal fun HeaderMenuWrapper(expanded: MutableState<Boolean>, loggedIn: State<Boolean>, onUiEvent: (ProfileUiEvent) -> Unit) {
  ProfileMenu(expanded = expanded, loggedIn = loggedIn, onUiEvent = onUiEvent)
}
