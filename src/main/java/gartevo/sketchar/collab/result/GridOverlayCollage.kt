/*
 * Scatters the images in a three-column flow over a transparent canvas, each resized at random,
 * jittered, tilted and drawn with a soft shadow, so that neighbours overlap. Size, position, tilt
 * and shadow all draw from the shared CollabResultImages.random. A new row starts after every
 * third image, and the vertical step is smaller than the largest image height, which produces the
 * overlap. An empty list or any exception, such as a zero output size, returns null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.SizeF

 internal fun createGridOverlayCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
    try {
        if (images.isEmpty()) return null

        val result =
            Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Generate minimum and maximum sizes for random images
        val minSize = SizeF(outputSize.width * 0.3f, outputSize.height * 0.3f)
        val maxSize = SizeF(outputSize.width * 0.7f, outputSize.height * 0.7f)

        var currentY = 0f
        var currentRow = 0

        images.forEachIndexed { index, image ->
            // Generate random size between min and max
            val imageRatio = image.width.toFloat() / image.height.toFloat()
            // The width is random between 30% and 70% of the output width, and the height follows
            // the image's aspect ratio.
            val randomWidth = minSize.width + (maxSize.width - minSize.width) * CollabResultImages.random.nextFloat()
            val randomHeight = randomWidth / imageRatio

            // Keep the height between min and max while maintaining ratio
            val (finalWidth, finalHeight) = when {
                randomHeight > maxSize.height -> {
                    val adjustedHeight = maxSize.height
                    val adjustedWidth = adjustedHeight * imageRatio
                    adjustedWidth to adjustedHeight
                }
                randomHeight < minSize.height -> {
                    val adjustedHeight = minSize.height
                    val adjustedWidth = adjustedHeight * imageRatio
                    adjustedWidth to adjustedHeight
                }
                else -> randomWidth to randomHeight
            }

            // Calculate position
            val currentX = (index % 3) * (outputSize.width / 3) + (CollabResultImages.random.nextFloat() * 40 - 20)
            // On a 1000-high output currentY grows by 490 after each third image, so row 1 starts
            // at 20 + 490 = 510.
            val y = currentRow * 20 + currentY

            // Add slight rotation (between -22.5 and 22.5 degrees)
            val rotation = (Math.PI.toFloat() / 4) * (CollabResultImages.random.nextFloat() - 0.5f)

            // Add random shadow effect
            val shadowOffset = SizeF(
                CollabResultImages.random.nextFloat() * 10 - 5,
                CollabResultImages.random.nextFloat() * 6 + 2
            )

            canvas.save()
            paint.setShadowLayer(5f, shadowOffset.width, shadowOffset.height, Color.argb(76, 0, 0, 0))
            // Translating to the image centre, rotating, then translating back makes the tilt
            // pivot on the centre; save and restore keep one image's transform from reaching the
            // next.
            canvas.translate(currentX + finalWidth / 2, y + finalHeight / 2)
            canvas.rotate(rotation * 180 / Math.PI.toFloat())
            canvas.translate(-finalWidth / 2, -finalHeight / 2)

            val scaledImage = CollabResultImages.scaleBitmap(image, SizeF(finalWidth, finalHeight))
            canvas.drawBitmap(scaledImage, 0f, 0f, paint)
            scaledImage.recycle()
            canvas.restore()

            if ((index % 3) == 2) {
                currentRow++
                currentY += maxSize.height * 0.7f // Overlap for grid effect
            }
        }

        return result
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
