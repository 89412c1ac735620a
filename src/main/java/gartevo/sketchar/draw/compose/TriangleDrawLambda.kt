/*
 * Fills a downward-pointing triangle in grayNormal_60 that spans the whole draw area, going
 * top-left, then bottom-center apex, then top-right, then closed. ToggleButton uses it as a Canvas
 * onDraw, so on its 20 by 11 dp canvas the apex sits at half the width and the full height.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import gartevo.sketchar.shared.ui.SketcharColors

class TriangleDrawLambda : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val trianglePath = Path().apply {
            moveTo(0f, 0f)
            lineTo(scope.size.width * 0.5f, scope.size.height)
            lineTo(scope.size.width, 0f)
            close()
        }

        scope.drawPath(
            path = trianglePath,
            color = SketcharColors.grayNormal_60
        )
    }
}
