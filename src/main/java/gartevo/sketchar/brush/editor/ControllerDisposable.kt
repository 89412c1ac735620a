/*
 * Releases the brush preview controller when the Compose disposable effect that returned this
 * object is disposed.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.brush.editor.preview.BrushPreview

class ControllerDisposable(
    private val controller: BrushPreview
) : DisposableEffectResult {
    override fun dispose() {
        controller.release()
    }
}
