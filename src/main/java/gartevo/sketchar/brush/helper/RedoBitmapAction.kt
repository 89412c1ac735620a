/*
 * Hands the bitmap to the consumer's onBitmapReady callback on the caller's thread.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer

internal fun RedoBitmapAction(redoInterface: BrushRenderer.BitmapConsumer, bitmap: Bitmap) {
    redoInterface.onBitmapReady(bitmap)
}
