/*
 * Holds a view model and settings, and when invoked as a composable lambda renders DynamicsSection
 * with those two arguments.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Shows the dynamics section content.
 */
private class ColorSectionContent(
    private val viewModel: BrushEditorViewModel,
    private val settings: BrushSettings,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DynamicsSection(viewModel, settings)
    }
}
