/*
 * Returns a click handler that sets the passed expansion flag to true.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState

internal fun ExpandSubMenuAction(expanded: MutableState<Boolean>): () -> Unit = { expanded.value = true }
