/*
 * Stores a view model and settings, and when invoked as a composable lambda renders ShapeSection
 * by passing both unchanged.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Shows the shape section content.
 */
private class GrainSectionContent(
    private val viewModel: BrushEditorViewModel,
    private val settings: BrushSettings,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShapeSection(viewModel, settings)
    }
}
