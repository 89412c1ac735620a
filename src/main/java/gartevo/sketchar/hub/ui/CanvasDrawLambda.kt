/*
 * Draws a circle in circleFillColor, centered in the draw scope, with radius half of its smaller
 * side.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.circleFillColor

internal object CanvasDrawLambda : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        p1.drawCircle(color = circleFillColor)
    }
}
