/*
 * Returns a callback that sets menuIsExpanded to true; it never collapses the menu.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState

internal fun openMenuAction(menuIsExpanded: MutableState<Boolean>): () -> Unit {
    return { menuIsExpanded.value = true }
}
