/*
 * Paints a rounded rectangle behind a list item only while it is being dragged, beneath the item's
 * own content.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Draws a rounded background behind the item while it is dragged, inset on both sides.
internal fun Modifier.draggedItemBackground(
    isDragging: Boolean,
    sideInset: Dp,
    draggedBackground: Color,
    cornerRadius: Dp,
): Modifier = drawBehind {
    // When not dragging nothing is drawn, so the modifier can stay attached at all times.
    if (isDragging) {
        val insetPx = sideInset.toPx()
        // A 360px-wide item with a 16px inset gets a 328px-wide rectangle starting at x=16.
        drawRoundRect(
            color = draggedBackground,
            topLeft = Offset(insetPx, 0f),
            size = Size(size.width - insetPx * 2, size.height),
            cornerRadius = CornerRadius(cornerRadius.toPx()),
        )
    }
}
