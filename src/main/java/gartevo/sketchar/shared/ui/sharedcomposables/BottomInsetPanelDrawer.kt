/*
 * Draws the layer's content and, when the bottom inset is positive, paints a solid panel of that
 * inset's height just below the layer's bounds.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class BottomInsetPanelDrawer(
    private val bottomInset: Dp,
    private val panelColor: Color,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()

        // A zero or negative inset draws nothing beyond the content.
        if (bottomInset > 0.dp) {
            // The top edge sits at the layer's height, so the panel lies outside the measured
            // size; e.g. height 800px, a 24dp inset and density 2 fill y 800 to 848.
            scope.drawRect(
                color = panelColor,
                topLeft = Offset(0f, scope.size.height),
                size = Size(scope.size.width, with(scope) { bottomInset.toPx() }),
            )
        }
    }
}
