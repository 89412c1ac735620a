/*
 * Pointer input handler that wires one transform-gesture detector to the sketch's shared state.
 * Transform steps go to a PanGestureHandler, which moves either the sketch or the opacity drag. A
 * double transform goes to an OpacityPanelToggle, and the end of a gesture calls onMoveEnd. Both
 * handlers get the same offset and opacityChange state objects, so the toggle's seeding and the
 * pan updates act on one shared value.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.brush.state.OpacityPanelState

internal class SketchPointerHandler(
  private val onMoveEnd: () -> Unit,
  private val scope: CoroutineScope,
  private val opacityPanelState: OpacityPanelState,
  private val cancelHideOpacityIn3sec: () -> Unit,
  private val hideOpacityPanelIn3sec: () -> Unit,
  private val onOpacityChange: (opacity: Float) -> Unit,
  private val opacityChange: MutableState<Offset>,
  private val zoom: MutableState<Float>,
  private val width: MutableState<Int>,
  private val offset: MutableState<Offset>,
  private val angle: MutableState<Float>,
  private val onOpacityToggle: (showOpacityPanel: Boolean) -> Unit
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    // The handler objects are built each time this pointer block starts. They wrap the same state
    // holders and keep no state of their own.
    detectTransformGestures(
      scope = scope,
      panZoomLock = false,
      onTransformEnd = onMoveEnd,
      onTransform = PanGestureHandler(
        opacityPanelState,
        cancelHideOpacityIn3sec,
        hideOpacityPanelIn3sec,
        onOpacityChange,
        opacityChange,
        zoom,
        width,
        offset,
        angle
      ),
      onDoubleTransform = OpacityPanelToggle(
        opacityPanelState,
        onOpacityToggle,
        offset,
        opacityChange
      )
    )
  }
}
