/*
 * Graphics layer block that applies the sketch's pan, zoom and rotation state, scaling and
 * rotating about the top-left corner.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class TransformGraphicsLayer(
  private val offset: MutableState<Offset>,
  private val zoom: MutableState<Float>,
  private val angle: MutableState<Float>
) : (GraphicsLayerScope) -> Unit {
  override fun invoke(graphicsLayer: GraphicsLayerScope) {
    // The offset is in unscaled content units, so it is multiplied by zoom. For example, offset x
    // 50 at zoom 2 shifts the layer 100 px left.
    graphicsLayer.translationX = -offset.value.x * zoom.value
    graphicsLayer.translationY = -offset.value.y * zoom.value

    graphicsLayer.scaleX = zoom.value
    graphicsLayer.scaleY = zoom.value

    graphicsLayer.rotationZ = angle.value

    graphicsLayer.transformOrigin = TransformOrigin(0f, 0f)
  }
}
