package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial section state for the editor: Stroke Path. */
internal object StrokePathStateProvider : () -> MutableState<BrushEditorSection> {
    /**
     * Each call returns a new state starting at STROKE_PATH, so callers never share one selection.
     */
    override fun invoke() = mutableStateOf(BrushEditorSection.STROKE_PATH)
}
