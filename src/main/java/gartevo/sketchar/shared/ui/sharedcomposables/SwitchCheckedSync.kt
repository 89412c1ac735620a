/*
 * Update block for a SwitchCompat that copies the current value of a read-only state into the
 * view's checked flag on each call.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.State

private class SwitchCheckedSync(
    private val checked: State<Boolean>,
) : (SwitchCompat) -> Unit {
    override fun invoke(view: SwitchCompat) {
        view.isChecked = checked.value
    }
}
