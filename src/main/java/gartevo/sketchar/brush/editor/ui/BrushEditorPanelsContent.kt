package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

/**
 * Replays StrokePathSection with the settings and flags captured at creation. The c argument is
 * ignored.
 */
internal class BrushEditorPanelsContent(
    private val viewModel: BrushEditorViewModel,
    private val settings: BrushSettings,
    private val changed: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, c: Int) {
        BrushEditorContent.StrokePathSection(viewModel, settings, composer, androidx.compose.runtime.updateChangedFlags(changed or 1))
    }
}
