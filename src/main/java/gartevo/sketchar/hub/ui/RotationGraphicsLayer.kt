/*
 * A graphicsLayer block as an object that sets the layer's Z rotation to the fixed degrees on each
 * call.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationGraphicsLayer(
    val degrees: Float,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = degrees
    }
}
