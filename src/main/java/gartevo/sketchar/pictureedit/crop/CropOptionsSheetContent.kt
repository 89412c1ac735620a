/*
 * Shows the aspect ratio menu and hands onPick only the picked option's ratio, not the option
 * itself.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable

internal class CropOptionsSheetContent(val options: List<RatioOption>, val onPick: (Float) -> Unit, val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke() {
        AspectRatioMenu(options, { onPick(it.ratio) }, onDismiss)
    }
}
