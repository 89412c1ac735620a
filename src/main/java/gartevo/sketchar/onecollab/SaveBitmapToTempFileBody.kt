/*
 * Compresses the bitmap fully into memory as PNG, then writes those bytes to a new temp file in
 * the default temp directory and returns it; PNG ignores the quality value.
 */
package gartevo.sketchar.onecollab

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class SaveBitmapToTempFileBody(private val bitmap: Bitmap) {

    operator fun invoke(): File {
        // Encode bitmap into memory buffer first
        val buffer = ByteArrayOutputStream().use { baos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            baos.toByteArray()
        }

        // Create temporary file
        val file = File.createTempFile(
            "collab_result_${System.currentTimeMillis()}",
            ".png"
        )

        // use closes the stream even when write throws.
        FileOutputStream(file).use { fos ->
            fos.write(buffer)
            fos.flush()
        }

        return file
    }

}
