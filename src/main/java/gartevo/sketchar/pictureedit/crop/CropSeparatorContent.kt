/*
 * Composable wrapper whose only content is the crop screen's system bars.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.Composable

internal class CropSeparatorContent {
    @Composable
    operator fun invoke() {
        CropSystemBars()
    }
}
