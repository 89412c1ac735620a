/*
 * Wraps a MutableState<IntSize> as a size callback, so each reported size overwrites the state's
 * value.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class LayoutSizeCapture(
    private val layoutSize: MutableState<IntSize>
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        layoutSize.value = size
    }
}
