/*
 * On each call, sets advancedOpen to the negation of isAdvancedOpen's result. It then calls
 * isAdvancedOpen again, after that write, and passes the result to setAdvancedWasOpen.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.MutableState

private class ToggleAdvancedAction(private val advancedOpen: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        advancedOpen.value = !isAdvancedOpen(advancedOpen)
        setAdvancedWasOpen(isAdvancedOpen(advancedOpen))
    }
}
