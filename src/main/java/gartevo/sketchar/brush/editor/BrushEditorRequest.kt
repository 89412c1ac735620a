package gartevo.sketchar.brush.editor

import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2

/**
 * Per-open parameters of the brush editor, consumed by
 * [BrushEditorHost].
 */
data class BrushEditorRequest(
    val id: Int,
    val source: BrushV2?,
    val setId: String,
    val initial: BrushSettings,
    val isBuiltIn: Boolean,
)
