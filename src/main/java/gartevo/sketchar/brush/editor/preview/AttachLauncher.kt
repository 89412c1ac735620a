package gartevo.sketchar.brush.editor.preview

import kotlinx.coroutines.launch

/** Kicks off [BrushPreview.syncUserStroke] from inside the attach callback. */
internal class AttachLauncher(private val preview: BrushPreview) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the callback does not wait for the sync.
        preview.scope.launch { preview.syncUserStroke() }
    }
}
