/*
 * Fills the draw area's centered, inscribed circle with SketcharColors.sketcharARBlueColorTr.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.SketcharColors

internal val CanvasFillPrimary: DrawScope.() -> Unit = {
    drawCircle(SketcharColors.sketcharARBlueColorTr)
}
