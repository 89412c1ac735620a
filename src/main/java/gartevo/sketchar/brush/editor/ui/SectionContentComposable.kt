/*
 * Thin composable that forwards the view model, settings, selected BrushEditorSection and modifier
 * unchanged to SectionContent, adding nothing of its own.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.zip.BrushSettings

@Composable
private fun SectionContentComposable(
    viewModel: BrushEditorViewModel,
    settings: BrushSettings,
    section: BrushEditorSection,
    modifier: Modifier
) = SectionContent(
    viewModel = viewModel,
    settings = settings,
    section = section,
    modifier = modifier
)
