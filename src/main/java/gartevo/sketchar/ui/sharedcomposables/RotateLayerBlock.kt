/*
 * Sets a graphics layer to turn its content 270° about its top-left corner, matching the offset
 * used in PlaceRotatedLayout.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal object RotateLayerBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            rotationZ = 270f
            transformOrigin = TransformOrigin(0f, 0f)
        }
    }
}
