/*
 * Writes the given flag into the shared numbers-tab state, overwriting the previous value.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.runtime.MutableState

private class NumbersTabSetter(
    private val numbersTab: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        numbersTab.value = value
    }
}
