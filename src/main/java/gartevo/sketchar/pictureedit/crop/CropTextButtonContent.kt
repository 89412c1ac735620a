/*
 * Composable wrapper that draws a ratio menu item with its label, bold flag and click action.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable

internal class CropTextButtonContent(val text: String, val bold: Boolean, val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        RatioMenuItem(text, bold, onClick)
    }
}
