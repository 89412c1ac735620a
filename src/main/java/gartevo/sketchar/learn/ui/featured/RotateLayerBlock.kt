/*
 * Graphics layer block that sets the layer's Z rotation to the stored degrees.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotateLayerBlock(private val rotation: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationZ = rotation
    }
}
