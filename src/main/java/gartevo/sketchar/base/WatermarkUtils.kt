/*
 * Draws a watermark resource into the bottom-right corner of a bitmap in place and checks file
 * extensions for video types. The Canvas writes straight into bitmapSRC, so the bitmap must be
 * mutable. useFirst picks which of the two resource ids is drawn.
 */
package gartevo.sketchar.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

object WatermarkUtils {

    @JvmStatic
    fun drawWatermark(context: Context, bitmapSRC: Bitmap, useFirst: Boolean, firstResId: Int, secondResId: Int) {

            val canvas = Canvas(bitmapSRC)

            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true

            canvas.drawBitmap(bitmapSRC, 0f, 0f, paint)

            val watermarkBitmap: Bitmap = BitmapFactory.decodeResource(
                context.resources,
                if (!useFirst) secondResId else firstResId
            )

            TimberLogger.logError(
                "watermark check:", "${watermarkBitmap.width} " +
                        "${watermarkBitmap.height} in ${bitmapSRC.width} ${bitmapSRC.height}"
            )
            // The scale shrinks by 0.75 until the watermark is at most half the image width: for a
            // 800px mark on a 1000px image, 800 and then 600 exceed 500, and 450 stops the loop
            // with a scale of 0.5625.
            var toScale = 1f
            while (watermarkBitmap.width * toScale > bitmapSRC.width / 2) { //at most half of the image width
                toScale *= 0.75f
            }
            TimberLogger.logError("watermark check:", "need to scale = $toScale")

            // The height is scaled by the same factor, and the rectangle ends at the image's right
            // and bottom edges.
            canvas.drawBitmap(
                watermarkBitmap, null, Rect(
                    bitmapSRC.width - (watermarkBitmap.width * toScale).toInt(),
                    bitmapSRC.height - (watermarkBitmap.height * toScale).toInt(),
                    bitmapSRC.width,
                    bitmapSRC.height
                ), paint
            )

    }

    /**
     * The check matches the end of the string and is case-sensitive, so "mp4", ".mp4" and
     * "clip.mp4" all match, but "MP4" does not.
     */
    @JvmStatic
    fun isVideoExtension(ext : String): Boolean {
        return ext.endsWith("mov") || ext.endsWith("avi") || ext.endsWith("mp4") || ext.endsWith("tmp")
    }
}
