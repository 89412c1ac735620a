/*
 * Pointer-input handler that listens for vertical drags. On each drag event it passes the pointer
 * position through TrackPointerLambda, which reports a value from 0 to 1 to setSize, with 1 at the
 * track top.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TrackDragGestureHandler(
    private val trackHeightPx: Float,
    private val setSize: (Float) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onVerticalDrag = TrackPointerLambda(trackHeightPx, setSize)
        )
    }
}
