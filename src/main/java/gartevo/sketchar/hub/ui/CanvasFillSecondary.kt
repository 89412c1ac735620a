/*
 * Same inscribed circle as CanvasFillPrimary, but filled with SketcharColors.sketcharARBlueColor.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.SketcharColors

internal val CanvasFillSecondary: DrawScope.() -> Unit = {
    drawCircle(SketcharColors.sketcharARBlueColor)
}
