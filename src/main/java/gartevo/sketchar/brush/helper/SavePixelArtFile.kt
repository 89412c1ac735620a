/*
 * Writes a bitmap as PNG to the path the helper resolves for the file name. Failures are printed
 * rather than thrown.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import java.io.FileOutputStream

internal class SavePixelArtFile(
    private val helper: PixelUndoHelper,
    private val filename: String,
    private val pixelImage: Bitmap
) {

    /**
     * Returns compress's Boolean when writing ran, or Unit when opening or compressing threw.
     */
    suspend operator fun invoke(): Any {
        var fileOutputStream: FileOutputStream
        try {
            fileOutputStream = FileOutputStream(helper.resolvePath(filename))
        } catch (e: Exception) {
            e.printStackTrace()
            return Unit
        }
        return try {
            // use closes the stream whether compress returns or throws.
            fileOutputStream.use {
                pixelImage.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }
    }
}
