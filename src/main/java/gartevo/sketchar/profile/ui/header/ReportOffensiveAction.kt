/*
 * Builds a click handler that sends a ShowError event tagged "offensive", then clears the submenu
 * flag and the main menu flag after the event is dispatched.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal fun ReportOffensiveAction(
  onUiEvent: (ProfileUiEvent) -> Unit,
  expandedSubMenu: MutableState<Boolean>,
  expanded: MutableState<Boolean>
): () -> Unit = {
  onUiEvent(ProfileUiEvent.ShowError("offensive"))
  expandedSubMenu.value = false
  expanded.value = false
}
