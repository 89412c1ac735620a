/*
 * Passes each touch event it is invoked with straight to the preview's onTouch handler.
 */
package gartevo.sketchar.brush.editor.preview

import android.view.MotionEvent

/** Forwards a MotionEvent into [BrushPreview.onTouch]. */
internal class MotionEventHandler(private val preview: BrushPreview) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        preview.onTouch(event)
    }
}
