package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics layer block that shifts the layer by [viewOffset] when [adjustHeight] is set.
 */
internal class OffsetLayerBlock(
    private val adjustHeight: Boolean,
    private val viewOffset: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        if (adjustHeight) {
            // Adds viewOffset to the value read from z(); with adjustHeight false the layer is
            // left unchanged.
            graphicsLayer.f(graphicsLayer.z() + viewOffset)
        }
    }
}
