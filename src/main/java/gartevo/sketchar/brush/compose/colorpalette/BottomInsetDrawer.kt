/*
 * Draws the wrapped content first, then paints a panel-coloured strip directly under it, extending
 * the panel's colour into the bottom inset area.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class BottomInsetDrawer(
    private val bottomInset: Dp,
    private val panelColor: Color
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        // Content is drawn before the rect so the strip is never covered. The rect starts at the
        // bottom edge of the scope, so it lies outside the measured bounds: a 24.dp inset at
        // density 2 gives a 48px strip.
        scope.drawContent()
        // A zero or negative inset skips drawing entirely.
        if (bottomInset > 0.dp) {
            // fill the inset area just below the drawn content
            scope.drawRect(
                color = panelColor,
                topLeft = Offset(0f, scope.size.height),
                size = Size(scope.size.width, with(scope) { bottomInset.toPx() })
            )
        }
    }
}
