/*
 * Emits the profile header's dropdown entries, and only shows three of the four while the user is
 * logged in.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ui.ProfileUiEvent

@Composable
internal fun ColumnScope.DropdownMenuContent2(loggedIn: State<Boolean>, onUiEvent: (ProfileUiEvent) -> Unit, expanded: MutableState<Boolean>) {
  // Reading loggedIn.value here subscribes this composable to that state, so the gated entries
  // appear or disappear on recomposition when login changes.
  if (loggedIn.value) {
    DropdownMenuItem(text = ProfileHeaderSingletons.`lambda-1`, onClick = DropdownItemAction1(onUiEvent, expanded))
    DropdownMenuItem(text = ProfileHeaderSingletons.`lambda-2`, onClick = DropdownItemAction2(onUiEvent, expanded))
  }
  // This entry is shown regardless of login state; because it sits between the gated entries, the
  // order is 1, 2, 3, 4 when logged in and just 3 when logged out.
  DropdownMenuItem(text = ProfileHeaderSingletons.`lambda-3`, onClick = DropdownItemAction3(onUiEvent, expanded))
  if (loggedIn.value) {
    DropdownMenuItem(text = ProfileHeaderSingletons.`lambda-4`, onClick = DropdownItemAction4(onUiEvent, expanded))
  }
}
