package gartevo.sketchar.brush

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.compose.PixelBrushScreen
import gartevo.sketchar.brush.compose.showScreenOverlays
import gartevo.sketchar.navigation.content.SketcharTheme

internal class BrushComposeContent(private val activity: BrushComposeActivity) {
    @Composable
    operator fun invoke() {
        val _viewModel = activity.viewModel
        // Special mode (a pixel project) renders the pixel screen; any other mode renders the
        // screen overlays. The theme provides the device info the panels read.
        SketcharTheme(isSystemInDarkTheme()) {
            if (_viewModel.saveLoadProjectHelper.isSpecialMode()) {
                PixelBrushScreen(_viewModel)
            } else {
                showScreenOverlays(_viewModel)
            }
        }
    }
}
