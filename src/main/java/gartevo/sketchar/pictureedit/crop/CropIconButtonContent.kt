/*
 * Composable wrapper that draws a round toolbar button from an icon resource, description and
 * click action.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable

internal class CropIconButtonContent(val icon: Int, val description: String, val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        RoundToolbarButton(icon, description, onClick)
    }
}
