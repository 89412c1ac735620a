package gartevo.sketchar.brush

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.compose.BrushScreen
import gartevo.sketchar.brush.compose.BrushPanels

internal class BrushComposeContent(private val activity: BrushComposeActivity) {
    @Composable
    operator fun invoke() {
        val _viewModel = activity.viewModel
        // Special mode renders the full BrushScreen; any other mode renders only the screen
        // overlays.
        if (_viewModel.saveLoadProjectHelper.isSpecialMode()) {
            BrushScreen(_viewModel)
        } else {
            BrushPanels.showScreenOverlays(_viewModel)
        }
    }
}
