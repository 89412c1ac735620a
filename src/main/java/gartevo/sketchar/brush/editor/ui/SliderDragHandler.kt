/*
 * Pointer input handler for a slider. It detects only tap gestures, not drags.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SliderDragHandler(
    private val defaultValue: Float,
    private val currentOnValueChange: State<(Float) -> Unit>,
) : PointerInputEventHandler {
    // A double tap resets the slider to its default value.
    override suspend fun PointerInputScope.invoke() {
        // The callback is read from State at tap time, so a handler built once still calls the
        // newest lambda instead of a stale one.
        detectTapGestures(onDoubleTap = {
            currentOnValueChange.value(defaultValue)
        })
    }
}
