/*
 * Private holder whose Content composable renders showAnimatedPanel for its view model.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel

private class ViewModelContentRecomposer(
    private val viewModel: BrushViewModel,
) {
    @Composable
    fun Content() {
        showAnimatedPanel(viewModel)
    }
}
