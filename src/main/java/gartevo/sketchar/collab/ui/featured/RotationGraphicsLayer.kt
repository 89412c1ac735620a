/*
 * Graphics-layer block that sets the layer's Z rotation to the stored angle, in degrees.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.ui.graphics.GraphicsLayerScope

class RotationGraphicsLayer(
    private val rotation: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = rotation
    }
}
