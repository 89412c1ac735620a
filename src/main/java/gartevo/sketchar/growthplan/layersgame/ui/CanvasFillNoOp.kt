/*
 * Fills the whole DrawScope area with SketcharColors.sketcharARBlueColorTr, the same fill that
 * CanvasFillDraw draws.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.SketcharColors

object CanvasFillNoOp : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(SketcharColors.sketcharARBlueColorTr)
    }
}
