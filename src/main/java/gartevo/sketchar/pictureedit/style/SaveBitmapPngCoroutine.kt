/*
 * Writes the bitmap as PNG and always closes the stream, returning compress's result.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import java.io.File

private fun writePng(
    file: File,
    image: Bitmap,
): Boolean = file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
