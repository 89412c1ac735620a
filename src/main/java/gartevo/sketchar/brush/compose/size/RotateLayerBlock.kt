package gartevo.sketchar.brush.compose.size

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

object RotateLayerBlock {
    // Turns the layer upright, rotating around its top-left corner
    fun applyLayer(scope: GraphicsLayerScope) {
        scope.rotationZ = 270f
        // MeasureRotatedBlock places content left of this corner, so the turn brings it inside.
        scope.transformOrigin = TransformOrigin(0f, 0f)
    }
}
