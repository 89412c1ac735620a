/*
 * Passes the user name, event callback and modifier unchanged to ProfileOptionsMenu, and adds no
 * state or logic of its own.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Composable
internal fun HeaderBarContentWrapper(userName: String, onUiEvent: (ProfileUiEvent) -> Unit, modifier: Modifier) {
  ProfileOptionsMenu(userName = userName, onUiEvent = onUiEvent, modifier = modifier)
}
