/*
 * Builds a click handler that closes both the menu and its submenu by setting both flags false.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState

internal fun CollapseMenuAction3(expanded: MutableState<Boolean>, expandedSubMenu: MutableState<Boolean>): () -> Unit = {
  expanded.value = false
  expandedSubMenu.value = false
}
