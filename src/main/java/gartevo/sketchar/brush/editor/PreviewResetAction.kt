/*
 * A no-argument click callback that resets the given preview controller; the preview's delete
 * button uses it.
 */
package gartevo.sketchar.brush.editor

import gartevo.sketchar.brush.editor.preview.BrushPreview

class PreviewResetAction(
    private val controller: BrushPreview
) : () -> Unit {
    override fun invoke() {
        controller.reset()
    }
}
