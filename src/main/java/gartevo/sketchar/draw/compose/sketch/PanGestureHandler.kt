/*
 * Handles each transform gesture step in one of two modes, chosen by whether the opacity panel is
 * visible. With the panel visible, the gesture moves a separate opacityChange offset, clamps it
 * horizontally and turns its x into an opacity. Otherwise it pans, zooms and rotates the sketch by
 * updating offset, zoom and angle.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.compose.add.Utils.rotateBy
import gartevo.sketchar.brush.state.OpacityPanelState

internal class PanGestureHandler(
  private val opacityPanelState: OpacityPanelState,
  private val cancelHideOpacityIn3sec: () -> Unit,
  private val hideOpacityPanelIn3sec: () -> Unit,
  private val onOpacityChange: (opacity: Float) -> Unit,
  private val opacityChange: MutableState<Offset>,
  private val zoom: MutableState<Float>,
  private val width: MutableState<Int>,
  private val offset: MutableState<Offset>,
  private val angle: MutableState<Float>
) : (Offset, Offset, Float, Float) -> Unit {
  override fun invoke(
    centroid: Offset,
    pan: Offset,
    zoomChange: Float,
    rotationChange: Float
  ) {
    if (opacityPanelState.visibility) {
      // Cancel is called before hide on every drag step, so each step reschedules the hide.
      cancelHideOpacityIn3sec()
      hideOpacityPanelIn3sec()

      opacityChange.value = (
        opacityChange.value +
          centroid / zoom.value
        )
        .rotateBy(rotationChange) - (
        (
          centroid / (zoom.value * zoomChange) +
            pan / zoom.value
          )
        )

      // Clamping x to the range from -width to 0 keeps the opacity between 0 and 1. The y value is
      // left unclamped.
      opacityChange.value = Offset(
        opacityChange.value.x.coerceIn(
          -width.value.toFloat(),
          0f
        ),
        opacityChange.value.y
      )

      // For example, width 400 and x -100 give opacity 0.25. An x of 0 gives 0, and an x of -400
      // gives 1.
      val opacity = -opacityChange.value.x / width.value
      onOpacityChange(opacity)
    } else {
      // Keeps the content point under the centroid in place while panning, zooming and rotating
      offset.value = (
        offset.value +
          centroid / zoom.value
        )
        .rotateBy(rotationChange) - (
        (
          centroid / (zoom.value * zoomChange) +
            pan / zoom.value
          )
        )

      // Zoom must change only after the offset is computed, because that step divides by the old
      // zoom.
      zoom.value *= zoomChange
      angle.value += rotationChange
    }
  }
}
