/*
 * Collects the editor view model's settings flow with a PreviewSettingsCollector bound to the
 * preview controller; run returns only when the flow completes or the calling coroutine is
 * cancelled.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.brush.editor.preview.BrushPreview
import gartevo.sketchar.brush.editor.ui.BrushEditorViewModel

class PreviewUpdateCollector(
    private val editorViewModel: BrushEditorViewModel,
    private val controller: BrushPreview
) {
    suspend fun run() {
        val handler = PreviewSettingsCollector(controller)
        editorViewModel.settings.collect(handler)
    }
}
