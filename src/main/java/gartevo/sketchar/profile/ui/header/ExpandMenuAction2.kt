/*
 * Returns a click handler that opens the menu by setting expanded to true.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState

internal fun ExpandMenuAction2(expanded: MutableState<Boolean>): () -> Unit = { expanded.value = true }
