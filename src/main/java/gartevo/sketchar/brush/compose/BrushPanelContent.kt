/*
 * Composable wrapper that keeps a BrushViewModel and renders BrushScreen with it when invoked
 * inside composition.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel

internal class BrushPanelContent(
    private val viewModel: BrushViewModel,
) {
    @Composable
    operator fun invoke() {
        BrushScreen(viewModel = viewModel)
    }
}
