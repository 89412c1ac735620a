/*
 * Forwards the star state, login state, notification flag and event callback unchanged to
 * ProfileHeader; login is passed as a State and not read here, so reading it is left to
 * ProfileHeader.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.X0
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.profile.ui.star.StarState

@Composable
internal fun HeaderBarWrapper(
  state: X0<StarState>,
  loggedIn: State<Boolean>,
  hasNewNotifications: Boolean,
  onUiEvent: (ProfileUiEvent) -> Unit
) {
  ProfileHeader(state = state, loggedIn = loggedIn, hasNewNotifications = hasNewNotifications, onUiEvent = onUiEvent)
}
