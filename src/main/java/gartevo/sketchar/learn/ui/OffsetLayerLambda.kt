/*
 * A graphics-layer block that draws its content startOffset pixels to the right, the opposite of
 * NegativeOffsetLayerLambda. Layout bounds do not move.
 */
package gartevo.sketchar.learn.ui

internal class OffsetLayerLambda(
    private val startOffset: Int
) : Function1<androidx.compose.ui.graphics.GraphicsLayerScope, kotlin.Unit> {
    override operator fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        graphicsLayer.translationX = startOffset.toFloat()
    }
}
