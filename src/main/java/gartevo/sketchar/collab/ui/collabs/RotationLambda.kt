/*
 * graphicsLayer block that sets the layer's Z rotation, in degrees, to the fixed angle it was
 * built with.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.ui.graphics.GraphicsLayerScope

private class RotationLambda(
    private val rotation: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = rotation
    }
}
