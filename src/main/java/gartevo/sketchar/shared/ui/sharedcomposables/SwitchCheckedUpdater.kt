/*
 * Same syncing as the read-only variant, but holding a MutableState; it only reads the value and
 * pushes it into the switch's checked flag.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.MutableState

private class SwitchCheckedUpdater(
    private val checked: MutableState<Boolean>,
) : (SwitchCompat) -> Unit {
    override fun invoke(view: SwitchCompat) {
        view.isChecked = checked.value
    }
}
