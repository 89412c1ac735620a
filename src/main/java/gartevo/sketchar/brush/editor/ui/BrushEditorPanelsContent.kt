package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

/**
 * Replays StrokePathSection with the settings and flags captured at creation.
 */
internal class BrushEditorPanelsContent(
    private val viewModel: BrushEditorViewModel,
    private val settings: BrushSettings,
    private val changed: Int,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        StrokePathSection(viewModel, settings)
    }
}
