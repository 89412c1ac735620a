/*
 * Holds one brush's settings as a mutable, Gson-serializable data class, with stamp and grain
 * bitmaps that can be held in memory or loaded on demand from bundled assets. The getters return
 * an in-memory bitmap when one is set and otherwise decode a PNG whose path is built from the
 * asset name. Grain tuning sits in the nested GrainControl, which deepCopy duplicates so that a
 * copy can be edited apart from its source. The private stamp processor turns any bitmap into a
 * black, alpha-only mask.
 */
package gartevo.sketchar.base.zip

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BrushSettings(
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("localizedName") var localizedName: MutableMap<String, String>? = null,
    @Expose @SerializedName("author") var author: String? = null,
    @Expose @SerializedName("description") var description: String? = null,
    @Expose @SerializedName("createdAt") var createdAt: Date? = null,
    @Expose @SerializedName("version") var version: Int = 1,
    @Expose @SerializedName("shapeAsset") var shapeAsset: String? = null,
    @Expose @SerializedName("grainAsset") var grainAsset: String? = null,
    @Expose @SerializedName("previewWeight") var previewWeight: Float = 0.3f,
    
    @Expose @SerializedName("stampImage") var stampImage: Bitmap? = null,
    @Expose @SerializedName("shadingStampImage") var shadingStampImage: Bitmap? = null,
    @Expose @SerializedName("grainImage") var grainImage: Bitmap? = null,
    @Expose @SerializedName("previewImage") var previewImage: Bitmap? = null,

    @Expose @SerializedName("spacing") var spacing: Float = 0.08f,
    @Expose @SerializedName("positionalScatter") var positionalScatter: Float = 0f,
    @Expose @SerializedName("angle") var angle: Float = 0f,
    @Expose @SerializedName("angleDynamics") var angleDynamics: Float = 0f,
    @Expose @SerializedName("rotationalScatter") var rotationalScatter: Float = 0f,
    @Expose @SerializedName("antialiasing") var antialiasing: Boolean = true,

    @Expose @SerializedName("weightPressureDynamics") var weightPressureDynamics: Float = 0f,
    @Expose @SerializedName("intensityPressureDynamics") var intensityPressureDynamics: Float = 0f,
    @Expose @SerializedName("weightTiltDynamics") var weightTiltDynamics: Float = 0f,
    @Expose @SerializedName("intensityTiltDynamics") var intensityTiltDynamics: Float = 0f,
    @Expose @SerializedName("weightSpeedDynamics") var weightSpeedDynamics: Float = 0f,
    @Expose @SerializedName("intensitySpeedDynamics") var intensitySpeedDynamics: Float = 0f,
    @Expose @SerializedName("weightJitter") var weightJitter: Float = 0f,
    @Expose @SerializedName("intensityJitter") var intensityJitter: Float = 0f,

    @Expose @SerializedName("minimumBrushWeight") var minimumBrushWeight: Float = 1f,
    @Expose @SerializedName("maximumBrushWeight") var maximumBrushWeight: Float = 80f,
    @Expose @SerializedName("defaultBrushWeight") var defaultBrushWeight: Float = 30f,
    @Expose @SerializedName("defaultBrushIntensity") var defaultBrushIntensity: Float = 1f,
    @Expose @SerializedName("minimumWeightRatio") var minimumWeightRatio: Float = 0.01f,

    @Expose @SerializedName("grainControl") var grainControl: GrainControl = GrainControl()
) {
    
    /**
     * Обрабатывает изображение отпечатка: черный цвет с альфой по средней яркости пикселя
     */
    private fun processStampImage(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        // The result goes into a new ARGB_8888 bitmap of the same size, so the input bitmap is
        // never changed.
        val processedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        
        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = originalBitmap.getPixel(x, y)
                
                // Получаем RGB компоненты
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)
                val alpha = Color.alpha(pixel)
                
                // Яркость как среднее RGB
                val intensity = (red + green + blue) / 3
                
                // Создаем новый пиксель: черный с альфой по яркости
                val newPixel = Color.argb(intensity, 0, 0, 0)
                
                processedBitmap.setPixel(x, y, newPixel)
            }
        }
        
        return processedBitmap
    }

    data class GrainControl(
        @Expose @SerializedName("overlap") var overlap: Float = 0f,
        @Expose @SerializedName("depth") var depth: Float = 1f,
        @Expose @SerializedName("brightness") var brightness: Float = 0f,
        @Expose @SerializedName("contrast") var contrast: Float = 0f,
        @Expose @SerializedName("scale") var scale: Float = 1f,
        @Expose @SerializedName("zoom") var zoom: Float = 0f,
        @Expose @SerializedName("rotation") var rotation: Float = 0f,
        @Expose @SerializedName("movement") var movement: Float = 0f,
        @Expose @SerializedName("offsetJitter") var offsetJitter: Boolean = true,
        @Expose @SerializedName("blendMode") var blendMode: BlendMode = BlendMode.MULTIPLY
    ) {
        /**
         * Gson writes enum constants by name by default, so value is a separate fixed code that
         * does not follow declaration order.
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

    fun deepCopy(): BrushSettings {
        // copy() is shallow, so GrainControl, whose fields are mutable, is copied explicitly. The
        // localizedName map and the bitmaps stay shared with the original.
        return this.copy(
            grainControl = this.grainControl.copy()
        )
    }

    fun getStampBitmap(assets: AssetManager): Bitmap? {
        // A bitmap already set on this object wins over the asset, and the asset is never
        // consulted.
        stampImage?.let { return it }

        // For example, with shapeAsset "shape7" the path is
        // brushesv2/stamp/shape7.imageset/shape7.png.
        val stampMapPath = "brushesv2/stamp/$shapeAsset.imageset/$shapeAsset.png"
        return try {
            // use closes the asset stream even when decoding throws. decodeStream can itself
            // return null for data that is not an image.
            assets.open(stampMapPath).use { input ->
                BitmapFactory.decodeStream(input)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset, yields null. The decoded bitmap is not stored
            // in stampImage, so each call opens and decodes the file again.
            null
        }
    }

    fun getGrainBitmap(assets: AssetManager): Bitmap? {
        grainImage?.let { return it }

        // Grain images are looked up in the same stamp folder layout, keyed by grainAsset.
        val grainMapPath = "brushesv2/stamp/$grainAsset.imageset/$grainAsset.png"
        return try {
            assets.open(grainMapPath).use { input ->
                BitmapFactory.decodeStream(input)
            }
        } catch (e: Exception) {
            // As with the stamp, errors become null and nothing is cached in grainImage.
            null
        }
    }

    companion object {
        const val DEFAULT_SHAPE_ASSET = "shape7"
    }
}
