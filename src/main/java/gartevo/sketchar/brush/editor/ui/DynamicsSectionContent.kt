/*
 * Captures a view model and settings, and when invoked as a composable lambda renders GrainSection
 * with those same two arguments.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Shows the grain section content.
 */
private class DynamicsSectionContent(
    private val viewModel: BrushEditorViewModel,
    private val settings: BrushSettings,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GrainSection(viewModel, settings)
    }
}
