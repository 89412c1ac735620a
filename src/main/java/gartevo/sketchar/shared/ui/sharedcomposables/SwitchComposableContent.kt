/*
 * Holds a switch's mutable checked state, change callback and modifier so that invoking the object
 * emits a MutableStateSwitch with them, letting this composable content be passed around as a
 * value.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

private class SwitchComposableContent(
    private val checked: MutableState<Boolean>,
    private val setChecked: (Boolean) -> Unit,
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        MutableStateSwitch(
            checked = checked,
            setChecked = setChecked,
            modifier = modifier,
        )
    }
}
