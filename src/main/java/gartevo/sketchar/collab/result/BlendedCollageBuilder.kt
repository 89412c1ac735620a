/*
 * Stacks every image, scaled to the full output, on a transparent canvas with falling opacity, so
 * the first is opaque and later ones blend more faintly on top. An empty list or any exception
 * gives null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SizeF

class BlendedCollageBuilder(
    private val images: List<Bitmap>,
    private val outputSize: SizeF
) {
    fun build(): Bitmap? {
        try {
            if (images.isEmpty()) return null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(), outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val alphaStep = 1f / images.size

            images.forEachIndexed { index, image ->
                val scaledImage = CollabResultImages.scaleBitmap(image, outputSize)
                // For 4 images the alphas are 255, 191, 127 and 63 after truncation.
                paint.alpha = ((1f - index * alphaStep) * 255).toInt()
                canvas.drawBitmap(scaledImage, 0f, 0f, paint)
                scaledImage.recycle()
            }

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
