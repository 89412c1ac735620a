package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.F0

/**
 * The returned lambda only ever sets true; repeated calls keep it expanded.
 */
internal fun openMenuAction(menuIsExpanded: F0<Boolean>): () -> Unit {
    return { menuIsExpanded.value = true }
}
