/*
 * Describes one brush's settings as an immutable record that Gson can fill from JSON, with each
 * SerializedName key spelled exactly like its property, grainbBlendMode included. Nullable fields,
 * such as the localized names, author, assets, jitter and grain values, may be left unset.
 * Spacing, scatter, dynamics and the weight limits and defaults are typed as required. The
 * companion object names the image and settings files that go with a brush, so any code handling
 * those files shares one set of names.
 */
package gartevo.sketchar.brush.brushesv2.zip

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
    Brush file data description
 */

data class BrushFileData(
    val version: Int,

    val name: String,

    @SerializedName("nameLocalized")
    val nameLocalized: Map<String, String>?,

    val author: String?,

    val description: String?,

    @SerializedName("createdAt")
    val createdAt: Date,

    @SerializedName("shapeAsset")
    val shapeAsset: String?,

    @SerializedName("grainAsset")
    val grainAsset: String?,

    @SerializedName("previewWeight")
    val previewWeight: Float?,

    val spacing: Float,

    @SerializedName("positionalScatter")
    val positionalScatter: Float,

    val angle: Float,

    @SerializedName("angleDynamics")
    val angleDynamics: Float,

    @SerializedName("rotationalScatter")
    val rotationalScatter: Float,

    @SerializedName("weightPressureDynamics")
    val weightPressureDynamics: Float,

    @SerializedName("intensityPressureDynamics")
    val intensityPressureDynamics: Float,

    @SerializedName("weightSpeedDynamics")
    val weightSpeedDynamics: Float,

    @SerializedName("intensitySpeedDynamics")
    val intensitySpeedDynamics: Float,

    @SerializedName("weightJitter")
    val weightJitter: Float?,

    @SerializedName("intensityJitter")
    val intensityJitter: Float?,

    @SerializedName("minimumBrushWeight")
    val minimumBrushWeight: Float,

    @SerializedName("maximumBrushWeight")
    val maximumBrushWeight: Float,

    @SerializedName("defaultBrushWeight")
    val defaultBrushWeight: Float,

    @SerializedName("defaultBrushIntensity")
    val defaultBrushIntensity: Float,

    @SerializedName("grainBrightness")
    val grainBrightness: Float?,

    @SerializedName("grainContrast")
    val grainContrast: Float?,

    @SerializedName("grainDepth")
    val grainDepth: Float?,

    @SerializedName("grainScale")
    val grainScale: Float?,

    @SerializedName("grainMovement")
    val grainMovement: Float?,

    @SerializedName("grainRotation")
    val grainRotation: Float?,

    @SerializedName("grainbBlendMode")
    val grainbBlendMode: Int?,

    @SerializedName("grainOffsetJitter")
    val grainOffsetJitter: Boolean?
) {
    // These are compile-time constants, so every use is inlined as the literal string; lookups
    // must match these names exactly, including case and extension.
    companion object {
        const val SETTINGS_FILE = "settings.json"
        const val PREVIEW_FILE = "preview.png"
        const val STAMP_FILE = "stamp.png"
        const val SHAPE_FILE = "shape.png"
        const val GRAIN_FILE = "grain.png"
    }
}
