/*
 * Scores how much of a template a user drawing covers. When the blur radius is positive, score
 * first applies a separable Gaussian blur to the drawing, one horizontal and one vertical pass,
 * which spreads stroke alpha outward. It then scales the template to the drawing's size and counts
 * template pixels with nonzero alpha that also have nonzero alpha in the drawing. A template with
 * no transparent pixel is rebuilt once with its pure white pixels made transparent, and the whole
 * score is computed again on it.
 */
package gartevo.sketchar.growthplan.exam

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sqrt

/**
 * Scores a drawing by the share of the template's visible pixels that the drawing also covers.
 */
class ExamScorer(
        /**
         * Gaussian blur radius applied to the drawing before comparing, forgiving small stroke
         * misalignment. 0 disables the blur.
         */
        private val morphologyRadius: Int = 5,
        /** Factor applied to the match ratio before it is clamped to 1. */
        private val multiplier: Float = 1.0f
) {

    /**
     * Returns the share (0..1) of the non-transparent pixels of [template] that are also
     * non-transparent in [userDrawing], or null if the template has no visible pixels.
     */
    fun score(template: Bitmap, userDrawing: Bitmap): Double? {
        val blurredUser: Bitmap =
                if (morphologyRadius > 0) {
                    // Gaussian blur of the drawing, forgiving small misalignment between
                    // the strokes and the template
                    val width = userDrawing.width
                    val height = userDrawing.height
                    val pixels = IntArray(width * height)
                    userDrawing.getPixels(pixels, 0, width, 0, 0, width, height)

                    // separable gaussian kernel, normalized sum=1
                    val sigma = morphologyRadius / 3f
                    // The kernel has 2r+1 taps with sigma r/3, so the default r of 5 gives 11 taps
                    // with sigma about 1.67.
                    val kernel = FloatArray(2 * morphologyRadius + 1)
                    var sum = 0f

                    for (index in kernel.indices) {
                        val x = index - morphologyRadius
                        kernel[index] = (1.0 / (sqrt(2 * PI) * sigma) * exp(-(x * x).toDouble() / (2.0 * sigma * sigma))).toFloat()
                        sum += kernel[index]
                    }

                    // Normalizing to a sum of 1 keeps a solid area at its own value after
                    // blurring. A fully opaque region stays at alpha 255 instead of overflowing
                    // the 0xFF mask when packed.
                    for (index in kernel.indices) {
                        kernel[index] /= sum
                    }

                    val tempPixels = IntArray(width * height)

                    // horizontal pass
                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            var sumR = 0f
                            var sumG = 0f
                            var sumB = 0f
                            var sumA = 0f

                            for (i in kernel.indices) {
                                // Samples past the left or right edge are clamped to the border
                                // pixel, so edge pixels are weighted more rather than fading.
                                val sampleX = (x + i - morphologyRadius).coerceIn(0, width - 1)
                                val sample = pixels[y * width + sampleX]
                                val w = kernel[i]
                                sumR += ((sample shr 16) and 0xFF) * w
                                sumG += ((sample shr 8) and 0xFF) * w
                                sumB += (sample and 0xFF) * w
                                sumA += ((sample shr 24) and 0xFF) * w
                            }

                            // toInt truncates, so faint tails drop to 0. With r=5, a single opaque
                            // pixel contributes 255·0.0135≈3 at 4 pixels away but 255·0.0027≈0.7,
                            // which becomes 0, at 5 away. A thin stroke therefore widens by about
                            // 4 pixels on each side.
                            tempPixels[y * width + x] = (
                                (sumA.toInt() and 0xFF) shl 24
                            ) or ((sumR.toInt() and 0xFF) shl 16) or ((sumG.toInt() and 0xFF) shl 8) or (sumB.toInt() and 0xFF)
                        }
                    }

                    val blurredPixels = IntArray(width * height)

                    // vertical pass
                    for (y in 0 until height) {
                        for (x in 0 until width) {
                            var sumR = 0f
                            var sumG = 0f
                            var sumB = 0f
                            var sumA = 0f

                            for (i in kernel.indices) {
                                // The vertical pass reads the horizontal result, so the two passes
                                // together give the full 2D blur.
                                val sampleY = (y + i - morphologyRadius).coerceIn(0, height - 1)
                                val sample = tempPixels[sampleY * width + x]
                                val w = kernel[i]
                                sumR += ((sample shr 16) and 0xFF) * w
                                sumG += ((sample shr 8) and 0xFF) * w
                                sumB += (sample and 0xFF) * w
                                sumA += ((sample shr 24) and 0xFF) * w
                            }

                            blurredPixels[y * width + x] = (
                                (sumA.toInt() and 0xFF) shl 24
                            ) or ((sumR.toInt() and 0xFF) shl 16) or ((sumG.toInt() and 0xFF) shl 8) or (sumB.toInt() and 0xFF)
                        }
                    }

                    // without a config the drawing is compared unblurred
                    val config = userDrawing.config
                    if (config != null) {
                        Bitmap.createBitmap(width, height, config).also { bitmap ->
                            bitmap.setPixels(blurredPixels, 0, width, 0, 0, width, height)
                        }
                    } else {
                        userDrawing
                    }
                } else {
                    userDrawing
                }

        // only the alpha channels of the template and the drawing are compared
        template.setPremultiplied(true)

        // The template is scaled to the drawing's size with filtering. Filtering can give partly
        // transparent pixels along shape edges, and these count as visible.
        val templateAlpha: Bitmap =
                if (template.width != blurredUser.width || template.height != blurredUser.height) {
                    Bitmap.createScaledBitmap(template, blurredUser.width, blurredUser.height, true)
                } else {
                    template
                }

        var totalPixels = 0
        var opaquePixels = 0
        var matchingPixels = 0

        // getPixel is called once per pixel on both bitmaps, so the cost grows with the drawing's
        // area.
        for (y in 0 until templateAlpha.height) {
            for (x in 0 until templateAlpha.width) {
                val templateAlphaValue = (templateAlpha.getPixel(x, y).ushr(24)) and 0xFF
                val userAlphaValue = (blurredUser.getPixel(x, y).ushr(24)) and 0xFF
                totalPixels++

                if (templateAlphaValue > 0) {
                    opaquePixels++

                    if (userAlphaValue > 0) {
                        matchingPixels++
                    }
                }
            }
        }

        Log.d("pixelCounts", "total:$totalPixels total not alpha:$opaquePixels matching:$matchingPixels")

        // An all-transparent or empty template yields null rather than dividing by zero.
        if (opaquePixels == 0) {
            return null
        }

        // Every scaled template pixel has alpha above 0, so there is no shape to compare against
        // without first removing a background.
        if (opaquePixels == totalPixels) {
            // fully opaque template: treat its white pixels as transparent background and score again
            val templateBackgroundMask = IntArray(template.width * template.height)
            // The mask is read from the original, unscaled template. The recursive call scales it
            // again.
            template.getPixels(templateBackgroundMask, 0, template.width, 0, 0, template.width, template.height)
            var index = 0
            var backgroundFound = false

            while (index < templateBackgroundMask.size) {
                // Only exact opaque white, 0xFFFFFFFF, is cleared. Near-white pixels such as
                // anti-aliased edges stay opaque.
                if (templateBackgroundMask[index] == Color.WHITE) {
                    templateBackgroundMask[index] = Color.TRANSPARENT
                    backgroundFound = true
                }
                index++
            }

            // without any white background pixel the template would stay opaque forever
            if (backgroundFound) {
                val alphaTemplate = Bitmap.createBitmap(templateBackgroundMask, template.width, template.height, Bitmap.Config.ARGB_8888)
                // The recursion goes at most one level deep. The rebuilt template has no white
                // pixel left, so backgroundFound stays false if the template is still fully
                // opaque. The blur is also recomputed, from the original drawing.
                return score(alphaTemplate, userDrawing)
            }
        }

        // For example, 800 matching of 1000 visible pixels gives 0.8. With a multiplier of 1.5
        // that becomes 1.2, which is clamped to 1.0.
        val ratio = matchingPixels.toDouble() / opaquePixels
        return minOf(ratio * multiplier, 1.0)
    }

}
