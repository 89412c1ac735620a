/*
 * Holds the settings of one brush as mutable values with defaults, and loads its stamp and grain
 * images from the app's assets. Each loader first returns a bitmap already set on the object.
 * Otherwise it builds a path from the asset name, decodes the PNG found there and returns null on
 * any failure. Grain parameters sit in a nested settings class whose blend mode carries a fixed
 * integer code.
 */
package gartevo.sketchar.brush.brushesv2.zip

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.util.Date

/**
 * As a data class with var properties, equality and hashCode cover every constructor field, Bitmap
 * references included, and they change when any field is reassigned.
 */
data class BrushSettings(
    var name: String = "",
    var localizedName: Map<String, String>? = null,
    var author: String? = null,
    var description: String? = null,
    var createdAt: Date? = null,
    var version: Int = 1,
    var shapeAsset: String? = null,
    var grainAsset: String? = null,
    var previewWeight: Float = 0.3f,
    var stampImage: Bitmap? = null,
    var shadingStampImage: Bitmap? = null,
    var grainImage: Bitmap? = null,
    var previewImage: Bitmap? = null,
    var spacing: Float = 0.08f,
    var positionalScatter: Float = 0.0f,
    var angle: Float = 0.0f,
    var angleDynamics: Float = 0.0f,
    var rotationalScatter: Float = 0.0f,
    var weightPressureDynamics: Float = 0.0f,
    var intensityPressureDynamics: Float = 0.0f,
    var weightSpeedDynamics: Float = 0.0f,
    var intensitySpeedDynamics: Float = 0.0f,
    var weightJitter: Float = 0.0f,
    var intensityJitter: Float = 0.0f,
    var minimumBrushWeight: Float = 1.0f,
    var maximumBrushWeight: Float = 80.0f,
    var defaultBrushWeight: Float = 30.0f,
    var defaultBrushIntensity: Float = 1.0f,
    var minimumWeightRatio: Float = 0.01f,
    var grainControl: GrainControl = GrainControl(),
) {

    // Turns the average brightness of each pixel into the alpha of a black pixel.
    private fun processStampImage(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = originalBitmap.getPixel(x, y)
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)
                val alpha = Color.alpha(pixel)

                val grayValue = (red + green + blue) / 3
                val newAlpha = if (grayValue == 0) 0 else grayValue

                val newPixel = Color.argb(newAlpha, 0, 0, 0)
                newBitmap.setPixel(x, y, newPixel)
            }
        }
        return newBitmap
    }

    fun getGrainBitmap(assets: AssetManager): Bitmap? {
        // A bitmap already set here is returned first; a decoded asset is not stored back, so each
        // call without one opens the asset again.
        grainImage?.let { return it }
        // For grainAsset "pencil" this gives brushesv2/stamp/pencil.imageset/pencil.png; a null
        // name is interpolated as the text null.
        val assetPath = "brushesv2/stamp/${grainAsset}.imageset/$grainAsset.png"
        return try {
            assets.open(assetPath).use { inputStream ->
                val originalBitmap = BitmapFactory.decodeStream(inputStream)
                originalBitmap
            }
        } catch (e: Exception) {
            // Missing assets and read errors both end here; decodeStream can also return null for
            // data it cannot decode, so callers see null either way.
            null
        }
    }

    fun getStampBitmap(assets: AssetManager): Bitmap? {
        stampImage?.let { return it }
        // Uses the same layout as the grain path but is keyed by shapeAsset, so stamp and grain
        // images share one asset folder.
        val assetPath = "brushesv2/stamp/${shapeAsset}.imageset/$shapeAsset.png"

        return try {
            assets.open(assetPath).use { inputStream ->
                val originalBitmap = BitmapFactory.decodeStream(inputStream)
                originalBitmap
            }
        } catch (e: Exception) {
            null
        }
    }

    data class GrainControl(
        var overlap: Float = 0.0f,
        var depth: Float = 1.0f,
        var brightness: Float = 0.0f,
        var contrast: Float = 0.0f,
        var scale: Float = 1.0f,
        var zoom: Float = 0.0f,
        var rotation: Float = 0.0f,
        var movement: Float = 0.0f,
        var offsetJitter: Boolean = true,
        var blendMode: BlendMode = BlendMode.MULTIPLY,
    ) {
        /**
         * Each code equals the entry's position but is given explicitly, so it does not depend on
         * declaration order.
         */
        enum class BlendMode(val value: Int) {
            MULTIPLY(0),
            OVERLAY(1),
            SOFT_LIGHT(2),
            HARD_LIGHT(3),
            DARKEN(4),
            LIGHTEN(5),
            HARD_MIX(6),
            DIFFERENCE(7),
            SUBTRACT(8),
            DIVIDE(9)
        }
    }
}
