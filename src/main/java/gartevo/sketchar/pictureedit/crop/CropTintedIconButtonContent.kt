/*
 * Composable wrapper that draws a toolbar icon button with the given icon, description, tint color
 * and click action.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class CropTintedIconButtonContent(val icon: Int, val description: String, val tint: Color, val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        ToolbarIconButton(icon, description, tint, onClick)
    }
}
