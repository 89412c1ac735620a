/*
 * A graphics-layer block that draws its content startOffset pixels to the left. The layout
 * position stays where it was.
 */
package gartevo.sketchar.learn.ui

internal class NegativeOffsetLayerLambda(
    private val startOffset: Int
) : Function1<androidx.compose.ui.graphics.GraphicsLayerScope, kotlin.Unit> {
    override operator fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        graphicsLayer.translationX = -startOffset.toFloat()
    }
}
