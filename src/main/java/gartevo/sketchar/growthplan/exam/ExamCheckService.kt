/*
 * Scores a user drawing against a template bitmap by how much of the template it covers.
 * compareImages blurs the drawing and scales the template to the drawing's size if they differ. It
 * then counts the template pixels that are not fully transparent, and how many of those the
 * drawing also covers. That ratio, times multiplier and capped at 1.0, is the score. A fully
 * opaque template is retried after replaceColor turns its pure-white pixels transparent.
 */
package gartevo.sketchar.growthplan.exam

import android.graphics.Bitmap
import android.graphics.Color

import com.google.android.renderscript.Toolkit

import gartevo.sketchar.view.L

import kotlin.math.min

class ExamCheckService(
    var morphologyRadius: Int = 5,
    var multiplier: Float = 1.0f,
) {

    /**
     * A radius of 0 returns the same bitmap untouched. Any other radius gets a new blurred bitmap
     * from Toolkit.blur, which spreads strokes so they reach neighbouring pixels.
     */
    private fun performMorphologicalOpening(image: Bitmap): Bitmap? {
        return if (morphologyRadius == 0) {
            image
        } else {
            Toolkit.blur(image, morphologyRadius)
        }
    }

    fun compareImages(template: Bitmap, userDrawing: Bitmap): Double? {
        val openedUserDrawing = performMorphologicalOpening(userDrawing)?:return null
        // This changes the caller's template bitmap in place.
        template.setPremultiplied(true)

        // Equal sizes reuse the template as is; otherwise a filtered, scaled copy is made so both
        // bitmaps share coordinates.
        val alteredTemplate = if (template.width == openedUserDrawing.width &&
            template.height == openedUserDrawing.height
        ) {
            template
        } else {
            Bitmap.createScaledBitmap(
                template,
                openedUserDrawing.width,
                openedUserDrawing.height,
                true
            )
        }

        var totalNotAlphaPixels = 0
        var matchingPixels = 0

        // x runs over rows and y over columns, which fits getPixel(y, x) taking (column, row).
        for (x in 0 until alteredTemplate.height) {
            for (y in 0 until alteredTemplate.width) {
                val templatePixel = alteredTemplate.getPixel(y, x)
                val userPixel = openedUserDrawing.getPixel(y, x)

                // The shift and mask pull the alpha byte out of the packed ARGB int.
                val templateAlpha = (templatePixel shr 24) and 0xFF
                when (templateAlpha) {
                    0 -> {
                        // Template pixel is fully transparent
                    }
                    else -> {
                        totalNotAlphaPixels++
                        val userAlpha = (userPixel shr 24) and 0xFF
                        // Any nonzero alpha counts as a match, however faint; colour is ignored.
                        if (userAlpha > 0) {
                            matchingPixels++
                        }
                    }
                }
            }
        }

        L.d(
            "pixelCounts",
            "total:" +
                    "${alteredTemplate.width * alteredTemplate.height} total not alpha:${totalNotAlphaPixels} " +
                    "matching:${matchingPixels}"
        )

        // Example: 200 non-transparent template pixels with 150 covered and multiplier 1.2 gives
        // 0.75 * 1.2 = 0.9. With 1.5 it would be 1.125, capped to 1.0. A template with no
        // non-transparent pixels gives null.
        return when (totalNotAlphaPixels) {
            0 -> null
            (alteredTemplate.width * alteredTemplate.height) -> {
                // Fully opaque template: retry with white made transparent, unless nothing changed
                val transparentTemplate = replaceColor(template)
                // The retry uses the unscaled template, and an unchanged result gives null, so the
                // retry stops.
                if (transparentTemplate.sameAs(template)) {
                    null
                } else {
                    compareImages(transparentTemplate, userDrawing)
                }
            }

            else -> min(
                (matchingPixels.toDouble() / totalNotAlphaPixels) * multiplier,
                1.0
            )
        }
    }

    /**
     * Builds a new ARGB_8888 bitmap from a pixel copy and only reads the source.
     */
    fun replaceColor(src: Bitmap): Bitmap {
        val width = src.width
        val height = src.height
        val pixels = IntArray(width * height)

        // Copy pixels from the source bitmap
        src.getPixels(pixels, 0, width, 0, 0, width, height)

        val transparentColor = Color.TRANSPARENT
        val white = Color.WHITE

        // Replace white pixels with transparent ones
        for (i in pixels.indices) {
            // Only exact opaque white matches; off-white or semi-transparent pixels stay as they
            // are.
            if (pixels[i] == white) {
                pixels[i] = transparentColor
            }
        }

        val resultBitmap: Bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)

        return resultBitmap
    }
}
