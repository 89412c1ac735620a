/*
 * Builds a click handler that sends a ShowError event tagged "misleading", then closes the submenu
 * and main menu, in that order, after the event is dispatched.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal fun ReportMisleadingAction(
  onUiEvent: (ProfileUiEvent) -> Unit,
  expandedSubMenu: MutableState<Boolean>,
  expanded: MutableState<Boolean>
): () -> Unit = {
  onUiEvent(ProfileUiEvent.ShowError("misleading"))
  expandedSubMenu.value = false
  expanded.value = false
}
