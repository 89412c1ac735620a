/*
 * Renders the settings screen body by handing the view model and settings straight to InfoSection.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

@Composable
private fun BrushSettingsScreenContent(
    viewModel: BrushEditorViewModel,
    settings: BrushSettings
) = InfoSection(
    viewModel = viewModel,
    settings = settings
)
