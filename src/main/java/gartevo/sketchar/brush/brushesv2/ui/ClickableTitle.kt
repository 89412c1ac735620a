/*
 * Shows a clickable title by passing the Int title, color and click handler to ActionButton in
 * that order.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun ClickableTitle(title: Int, color: Color, onClick: () -> Unit) {
    ActionButton(title, color, onClick)
}
