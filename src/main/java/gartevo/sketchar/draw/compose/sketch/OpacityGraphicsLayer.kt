/*
 * Graphics layer block that sets the layer alpha to the opacity held by the panel state, read
 * again on every call.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.ui.graphics.GraphicsLayerScope
import gartevo.sketchar.brush.state.OpacityPanelState

internal class OpacityGraphicsLayer(
  private val opacityPanelState: OpacityPanelState
) : (GraphicsLayerScope) -> Unit {
  override fun invoke(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.alpha = opacityPanelState.opacityValue
  }
}
