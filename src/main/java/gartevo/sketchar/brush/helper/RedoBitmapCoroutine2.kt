/*
 * Hands a redone bitmap to its consumer; redoPixelLoad calls it on the main dispatcher.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer

internal suspend fun redoBitmap(redoInterface: BrushRenderer.BitmapConsumer, bitmap: Bitmap) {
    redoInterface.onBitmapReady(bitmap)
}
