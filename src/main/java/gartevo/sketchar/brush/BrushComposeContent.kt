package gartevo.sketchar.brush

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.compose.PixelBrushScreen
import gartevo.sketchar.brush.compose.showScreenOverlays

internal class BrushComposeContent(private val activity: BrushComposeActivity) {
    @Composable
    operator fun invoke() {
        val _viewModel = activity.viewModel
        // Special mode (a pixel project) renders the pixel screen; any other mode renders the
        // screen overlays.
        if (_viewModel.saveLoadProjectHelper.isSpecialMode()) {
            PixelBrushScreen(_viewModel)
        } else {
            showScreenOverlays(_viewModel)
        }
    }
}
