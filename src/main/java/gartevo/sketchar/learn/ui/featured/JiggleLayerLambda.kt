/*
 * Sets a graphics layer's look for edit mode. While editing and not dragging, alpha drops to 0.55
 * and rotationZ takes the jiggle angle; in every other case alpha is 1.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class JiggleLayerLambda(
    private val editMode: Boolean,
    private val isDragging: Boolean,
    private val jiggle: Float
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (editMode && !isDragging) 0.55f else 1.0f
        // When dragging or not editing, this block does not write rotationZ.
        if (editMode && !isDragging) scope.rotationZ = jiggle
    }
}
