/*
 * Callback for a measured IntSize that stores only its height, in pixels, in the shared height
 * state; the width is dropped.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class SizeRecorder(private val height: MutableState<Int>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        height.value = size.height
    }
}
