/*
 * Shows the dynamics section by passing the view model and settings unchanged to
 * PropertiesSection.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

@Composable
private fun DynamicsSectionComposable(
    viewModel: BrushEditorViewModel,
    settings: BrushSettings
) = PropertiesSection(
    viewModel = viewModel,
    settings = settings
)
