/*
 * Decodes a file, whose path the undo helper resolves, into a mutable Bitmap; an exception is
 * printed and yields null, as does a failed decode.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class LoadPixelArtCoroutine(
    private val pixelUndoHelper: PixelUndoHelper,
    private val filename: String
) {
    fun run(): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                inMutable = true
            }
            BitmapFactory.decodeFile(pixelUndoHelper.resolvePath(filename), options)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
