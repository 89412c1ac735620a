package gartevo.sketchar.brush.editor

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.editor.preview.BrushPreview

/** Hands every settings value the editor emits to the preview. */
class PreviewSettingsCollector(private val controller: BrushPreview) : FlowCollector<BrushSettings> {
    override suspend fun emit(value: BrushSettings) {
        controller.updateSettings(value)
    }
}
