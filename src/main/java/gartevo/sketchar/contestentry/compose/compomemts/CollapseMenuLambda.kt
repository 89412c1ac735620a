/*
 * Callable that closes a submenu by writing false into the expanded state it wraps.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.MutableState

private class CollapseMenuLambda (
    private val submenuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        submenuExpanded.value = false
    }
}
