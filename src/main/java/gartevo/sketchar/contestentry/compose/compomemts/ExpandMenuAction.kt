/*
 * Opens a menu by setting the shared MutableState flag to true, recomposing its readers.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.MutableState

private class ExpandMenuAction(
    private val menuIsExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuIsExpanded.value = true
    }
}
