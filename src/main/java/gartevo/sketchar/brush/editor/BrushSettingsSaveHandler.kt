/*
 * Adapts saveBrush to a one-argument callback. The settings argument is not used, and every
 * captured dependency is forwarded unchanged to saveBrush, which is given a BrushLoadedHandler as
 * its onSaved action.
 */
package gartevo.sketchar.brush.editor

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.editor.preview.BrushPreview
import gartevo.sketchar.brush.editor.ui.BrushEditorViewModel

class BrushSettingsSaveHandler(
    private val viewModel: BrushViewModel,
    private val scope: CoroutineScope,
    private val saving: MutableState<Boolean>,
    private val editorViewModel: BrushEditorViewModel,
    private val controller: BrushPreview,
    private val copySuffix: String,
    private val context: Context
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        // A new BrushLoadedHandler is made on each call; when invoked, it clears the editor state
        // in viewModel.
        saveBrush(
            viewModel = viewModel,
            scope = scope,
            saving = saving,
            editorViewModel = editorViewModel,
            preview = controller,
            copySuffix = copySuffix,
            context = context,
            onSaved = BrushLoadedHandler(viewModel)
        )
    }
}
