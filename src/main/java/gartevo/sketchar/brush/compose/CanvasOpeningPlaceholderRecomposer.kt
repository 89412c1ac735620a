/*
 * Private holder whose Content composable just renders CanvasOpeningPlaceholder for its view
 * model.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel

private class CanvasOpeningPlaceholderRecomposer(
    private val viewModel: BrushViewModel,
) {
    @Composable
    fun Content() {
        CanvasOpeningPlaceholder(viewModel)
    }
}
