/*
 * Passes SurfaceHolder lifecycle events on to the preview engine held by the controller. When the
 * surface is created, the engine is built first at the view's current size. Each event then goes
 * to the engine helper's callback and afterwards to the callback from onDone(). If the
 * controller's engine is null, the event is dropped.
 */
package gartevo.sketchar.brush.editor.preview

import android.view.SurfaceHolder
import android.view.SurfaceView

class PreviewSurfaceCallback(
    private val controller: BrushPreview,
    private val surfaceView: SurfaceView,
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        // This runs before the engine lookup below, so the engine exists when the first event is
        // forwarded.
        controller.createEngine(surfaceView.width, surfaceView.height)
        controller.engine.value?.apply {
            surfaceViewHelper.surfaceCallbackHolder.surfaceCreated(holder)
            onDone().surfaceCreated(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        controller.engine.value?.apply {
            surfaceViewHelper.surfaceCallbackHolder.surfaceChanged(holder, format, width, height)
            onDone().surfaceChanged(holder, format, width, height)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        controller.engine.value?.apply {
            surfaceViewHelper.surfaceCallbackHolder.surfaceDestroyed(holder)
            onDone().surfaceDestroyed(holder)
        }
    }
}
