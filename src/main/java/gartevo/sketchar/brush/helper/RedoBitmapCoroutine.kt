/*
 * Passes a bitmap to the optional consumer; with a null consumer nothing happens.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer

class RedoBitmapCoroutine(
    private val redoInterface: BrushRenderer.BitmapConsumer?,
    private val bitmap: Bitmap
) {
    fun run() {
        redoInterface?.onBitmapReady(bitmap)
    }
}
