/*
 * Finds the relative luminance, from 0 to 1, of the most common colour in the lower part of a
 * bitmap. It returns null for a zero-sized bitmap, when Palette finds no swatch, or when palette
 * generation throws.
 */
package gartevo.sketchar.navigation.content

import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

internal class BitmapDominantColorJob(private val bitmap: Bitmap) {
    fun invoke(): Double? {
        if (bitmap.width > 0 && bitmap.height > 0) {
            // only the lower part of the image is sampled
            val startY = (bitmap.height * 0.6f).toInt()
            val lastRow = bitmap.height - 1
            // For a bitmap 100 pixels tall, startY is 60, so rows 60 to 99 are sampled. The clamp
            // keeps top on an existing row, so the region is never empty.
            val top = startY.coerceIn(0, if (lastRow < 0) 0 else lastRow)

            try {
                val palette = Palette.from(bitmap)
                    .setRegion(0, top, bitmap.width, bitmap.height)
                    .clearFilters()
                    .maximumColorCount(16)
                    .generate()
                // Falls back to the swatch with the largest pixel count when Palette reports no
                // dominant one.
                val dominantSwatch = palette.dominantSwatch ?: palette.swatches.maxByOrNull { it.population }
                if (dominantSwatch != null) {
                    return ColorUtils.calculateLuminance(dominantSwatch.rgb)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }
}
