/*
 * Fills the whole drawing area with the colour SketcharColors.sketcharARBlueColorTr when used as a
 * draw lambda.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.SketcharColors

object CanvasFillDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(SketcharColors.sketcharARBlueColorTr)
    }
}
