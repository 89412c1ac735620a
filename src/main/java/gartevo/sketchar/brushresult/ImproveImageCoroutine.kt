/*
 * Builds a downscaled, colour-filtered and correctly rotated copy of a photo file and returns a
 * Uri to the new file, or null on any failure. The decode is done in two passes: the first reads
 * only the size to choose a power-of-two sample size, and the second decodes the pixels. The
 * result then goes through the view model's applyColorFilter and rotateBitmapByExif, is fitted
 * inside 1920x1080, and is written as PNG beside the original with "_improved" added to its name.
 * Intermediate bitmaps are recycled once they have been replaced.
 */
package gartevo.sketchar.brushresult

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import java.io.File
import java.io.FileOutputStream

class ImproveImageCoroutine(
    private val viewModel: BrushResultViewModel,
    private val imageUri: android.net.Uri
) {
    suspend fun run(): Uri? {
        return try {
            // The Uri must have a filesystem path. Any other Uri returns null at once.
            val path = imageUri.path ?: return null
            val originalFile = File(path)
            if (!originalFile.exists()) {
                TimberLogger.logWarning(
                    "BrushResultViewModel",
                    "Original file does not exist: $path"
                )
                return null
            }
            // A missing or unreadable EXIF block is not fatal, because orientation then defaults
            // to normal and no rotation is applied.
            val exif = try {
                ExifInterface(path)
            } catch (e: Exception) {
                TimberLogger.logException("Error reading EXIF", e)
                null
            }
            val orientation =
                exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    ?: ExifInterface.ORIENTATION_NORMAL
            val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, o)
            val o2 = BitmapFactory.Options()
            var inSample = 1
            val w = o.outWidth; val h = o.outHeight
            val longSide = maxOf(w, h); val shortSide = minOf(w, h)
            // The sample size doubles while both sides would still be at least 1920 and 1080 after
            // the next halving. For a 4000x3000 photo, the first check passes (2000 and 1500), the
            // second fails (1000 on the long side), so the sample is 2 and the decode is
            // 2000x1500. If the bounds read fails, the sizes are negative and the sample stays 1.
            while (longSide / (inSample * 2) >= 1920 && shortSide / (inSample * 2) >= 1080) {
                inSample *= 2
            }
            o2.inSampleSize = inSample
            MemoryDiagnostics.logEvent("result_improve", "decode ${o.outWidth}x${o.outHeight} sample=$inSample")
            MemoryDiagnostics.logSnapshot("improve before decode")
            val bitmap = BitmapFactory.decodeFile(path, o2) ?: return null
            val normalized = viewModel.applyColorFilter(bitmap)
            if (normalized !== bitmap) bitmap.recycle()
            val bitmap2 = viewModel.rotateBitmapByExif(normalized, orientation)
            var bitmap3 = bitmap2
            val maxWidth = 1920; val maxHeight = 1080
            // The fit runs after rotation, so a portrait image is scaled against its rotated size.
            // Continuing the example, 2000x1500 gives min(0.96, 0.72) = 0.72, so the output is
            // 1440x1080. A rotated 1500x2000 image gives 0.54, so the output is 810x1080.
            if (bitmap2.width > maxWidth || bitmap2.height > maxHeight) {
                val scale = minOf(
                    maxWidth.toFloat() / bitmap2.width, maxHeight.toFloat() / bitmap2.height
                )
                val sw = (bitmap2.width * scale).toInt(); val sh = (bitmap2.height * scale).toInt()
                val scaled = Bitmap.createScaledBitmap(bitmap2, sw, sh, true)
                if (scaled !== bitmap2) bitmap2.recycle()
                bitmap3 = scaled
            }
            val outputFile = File(
                originalFile.parent, originalFile.nameWithoutExtension + "_improved." + originalFile.name.substringAfterLast('.', "")
            )
            java.io.FileOutputStream(outputFile).use { bitmap3.compress(Bitmap.CompressFormat.PNG, 100, it) }
            MemoryDiagnostics.logEvent("result_improve", "saved ${bitmap3.width}x${bitmap3.height}")
            if (!bitmap.isRecycled) bitmap.recycle()
            bitmap3.recycle()
            Uri.fromFile(outputFile)
        } catch (e: Exception) {
            TimberLogger.logException("Error in improveImage", e)
            null
        }
    }
}
