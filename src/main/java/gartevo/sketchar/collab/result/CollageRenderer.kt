/*
 * Builds a collage bitmap of the given size by drawing each source bitmap twice through a random
 * jagged twelve-point polygon clip, then washing that clip with a translucent hue chosen by the
 * bitmap's index. Random numbers and image scaling come from the shared random and scaleImage on
 * CollabResultService.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Renders a collage from the given bitmaps by clipping each one into randomly
 * placed, jagged polygons and tinting it with a per-bitmap hue.
 */
class CollageRenderer(
    private val bitmaps: List<Bitmap>,
    private val size: SizeF
) {
    /**
     * Renders the collage and returns the final bitmap.
     * Returns null if there are no bitmaps or if an error occurs during rendering.
     */
    fun render(): Bitmap? {
        try {
            if (bitmaps.isEmpty()) return null
            val collageBitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(collageBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // The fragment box is a quarter of each dimension, and the random offsets keep the box
            // inside the canvas.
            val maxFragmentWidth = size.width / 4
            val maxFragmentHeight = size.height / 4

            bitmaps.forEachIndexed { index, bitmap ->
                repeat(2) { // Draw each bitmap twice
                    val offsetX = CollabResultService.random.nextFloat() * (size.width - maxFragmentWidth)
                    val offsetY = CollabResultService.random.nextFloat() * (size.height - maxFragmentHeight)

                    val path = Path()
                    val center = PointF(offsetX + maxFragmentWidth / 2, offsetY + maxFragmentHeight / 2)
                    val numPoints = 12
                    // The polygon can reach past the box. On a 1000x800 canvas the box is 250x200,
                    // baseRadius is 200, and the vertex radii run from 160 to 300.
                    val baseRadius = max(maxFragmentWidth, maxFragmentHeight) * 0.8f

                    for (i in 0 until numPoints) {
                        val radius = baseRadius * (CollabResultService.random.nextFloat() * 0.7f + 0.8f)
                        // Vertices sit every 30 degrees in order and only their radius varies, so
                        // the outline stays star-shaped around the center.
                        val angle = i * 2 * 3.1415927f / numPoints
                        val x = center.x + cos(angle) * radius
                        val y = center.y + sin(angle) * radius
                        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    path.close()

                    // Save and restore scope each clip, so clips never narrow later fragments.
                    canvas.save()
                    canvas.clipPath(path)
                    val scaledFragment = CollabResultService.scaleImage(bitmap, size)
                    paint.color = Color.BLACK
                    // The image is drawn at the origin, so the fragment shows whatever part of it
                    // lies under the polygon.
                    canvas.drawBitmap(scaledFragment, 0f, 0f, paint)

                    // With three bitmaps, the hues are 0, 120 and 240.
                    val hue = (index.toFloat() / bitmaps.size) * 360f
                    // An alpha of 102 out of 255 gives about 40% opacity.
                    val alpha = 102
                    paint.color = Color.HSVToColor(alpha, floatArrayOf(hue, 0.7f, 0.8f))
                    canvas.drawRect(0f, 0f, size.width, size.height, paint)
                    canvas.restore()
                    // The scaled copy is made fresh for each repetition and recycled once drawn.
                    scaledFragment.recycle()
                }
            }
            return collageBitmap
        } catch (e: Exception) {
            // Any exception discards the partly drawn collage and returns null.
            e.printStackTrace()
            return null
        }
    }
}
