/*
 * Holds one brush's stored settings as an immutable value whose properties map to JSON keys
 * through Gson annotations. Each key is fixed by its SerializedName, so renaming a Kotlin property
 * leaves the stored format unchanged, while renaming a key string breaks reading of data written
 * under the old key. The Expose marks only take effect when the Gson instance is built to exclude
 * fields without Expose. The companion object supplies fixed file names for the files kept
 * alongside the settings.
 */
package gartevo.sketchar.base.zip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Nullable properties and those with defaults are the optional settings, while non-null ones
 * without defaults are required whenever the class is built from Kotlin code. Defaults apply only
 * to Kotlin calls that leave those arguments out. The text written for createdAt depends on the
 * date format configured on the Gson instance that serializes it.
 */
data class BrushFileData(
    @field:Expose @field:SerializedName("version")
    val version: Int,
    @field:Expose @field:SerializedName("name")
    val name: String,
    @field:Expose @field:SerializedName("nameLocalized")
    val nameLocalized: Map<String, String>?,
    @field:Expose @field:SerializedName("author")
    val author: String?,
    @field:Expose @field:SerializedName("description")
    val description: String?,
    @field:Expose @field:SerializedName("createdAt")
    val createdAt: Date,
    @field:Expose @field:SerializedName("shapeAsset")
    val shapeAsset: String?,
    @field:Expose @field:SerializedName("grainAsset")
    val grainAsset: String?,
    @field:Expose @field:SerializedName("previewWeight")
    val previewWeight: Float?,
    @field:Expose @field:SerializedName("spacing")
    val spacing: Float,
    @field:Expose @field:SerializedName("positionalScatter")
    val positionalScatter: Float,
    @field:Expose @field:SerializedName("angle")
    val angle: Float,
    @field:Expose @field:SerializedName("angleDynamics")
    val angleDynamics: Float,
    @field:Expose @field:SerializedName("rotationalScatter")
    val rotationalScatter: Float,
    @field:Expose @field:SerializedName("antialiasing")
    val antialiasing: Boolean? = null,
    @field:Expose @field:SerializedName("weightPressureDynamics")
    val weightPressureDynamics: Float,
    @field:Expose @field:SerializedName("intensityPressureDynamics")
    val intensityPressureDynamics: Float,
    @field:Expose @field:SerializedName("weightTiltDynamics")
    val weightTiltDynamics: Float? = null,
    @field:Expose @field:SerializedName("intensityTiltDynamics")
    val intensityTiltDynamics: Float? = null,
    @field:Expose @field:SerializedName("weightSpeedDynamics")
    val weightSpeedDynamics: Float,
    @field:Expose @field:SerializedName("intensitySpeedDynamics")
    val intensitySpeedDynamics: Float,
    @field:Expose @field:SerializedName("weightJitter")
    val weightJitter: Float?,
    @field:Expose @field:SerializedName("intensityJitter")
    val intensityJitter: Float?,
    @field:Expose @field:SerializedName("minimumBrushWeight")
    val minimumBrushWeight: Float,
    @field:Expose @field:SerializedName("maximumBrushWeight")
    val maximumBrushWeight: Float,
    @field:Expose @field:SerializedName("defaultBrushWeight")
    val defaultBrushWeight: Float,
    @field:Expose @field:SerializedName("defaultBrushIntensity")
    val defaultBrushIntensity: Float,
    @field:Expose @field:SerializedName("grainBrightness")
    val grainBrightness: Float?,
    @field:Expose @field:SerializedName("grainContrast")
    val grainContrast: Float?,
    @field:Expose @field:SerializedName("grainDepth")
    val grainDepth: Float?,
    @field:Expose @field:SerializedName("grainScale")
    val grainScale: Float?,
    @field:Expose @field:SerializedName("grainMovement")
    val grainMovement: Float?,
    @field:Expose @field:SerializedName("grainRotation")
    val grainRotation: Float?,
    @field:Expose @field:SerializedName("grainbBlendMode")
    val grainbBlendMode: Int?,
    @field:Expose @field:SerializedName("grainOffsetJitter")
    val grainOffsetJitter: Boolean?,
    @field:Expose @field:SerializedName("grainZoom")
    val grainZoom: Float? = null,
    @field:Expose @field:SerializedName("grainOverlap")
    val grainOverlap: Float? = null,
    @field:Expose @field:SerializedName("minimumWeightRatio")
    val minimumWeightRatio: Float? = null,
) {

    // These names are compile-time constants, so every use of them shares one spelling. Changing
    // any of them changes which file name is written and looked up.
    companion object {
        const val PREVIEW_FILE = "preview.png"
        /**
         * Of these names, only this one has a JSON extension. The other four are PNG images.
         */
        const val SETTINGS_FILE = "settings.json"
        const val STAMP_FILE = "stamp.png"
        const val SHAPE_FILE = "shape.png"
        const val GRAIN_FILE = "grain.png"
    }

}
