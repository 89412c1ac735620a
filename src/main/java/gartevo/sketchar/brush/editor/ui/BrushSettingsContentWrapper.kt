/*
 * Renders StylusSection with the given view model and settings and adds no logic of its own.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

@Composable
private fun BrushSettingsContentWrapper(
    viewModel: BrushEditorViewModel,
    settings: BrushSettings,
) {
    StylusSection(
        viewModel = viewModel,
        settings = settings,
    )
}
