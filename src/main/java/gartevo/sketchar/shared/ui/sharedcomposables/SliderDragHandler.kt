package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler that hands trackHeightPx and setSize to TrackPointerLambda for vertical drags.
 */
internal class SliderDragHandler(
    private val trackHeightPx: Float,
    private val setSize: (Float) -> Unit
): androidx.compose.ui.input.pointer.PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(onVerticalDrag = TrackPointerLambda(trackHeightPx, setSize))
    }
    
}
