/*
 * Holds constants for the brush editor preview and works out the preview stroke weight by linear
 * interpolation between the settings' minimum and maximum brush weights.
 */
package gartevo.sketchar.brush.editor.preview

import gartevo.sketchar.base.zip.BrushSettings

object BrushPreviewUtils {

    private const val CANVAS_TEXTURE_WIDTH = 900
    private const val PREVIEW_POINTS_COUNT = 100
    private const val DEFAULT_REFRESH_NSEC = 16_666_667L
    private const val REPAINT_THROTTLE_MS = 32L
    private const val PREVIEW_STROKE_SEED = 42L
    private const val PREVIEW_CURVE_INTENSITY = 0.2f
    private const val PREVIEW_BRUSH_SET_ID = "brush_editor_preview"
    private const val TAG = "BrushEditorPreview"


// Scales [BrushSettings.previewWeight] to the brush weight range defined in the settings.
    fun computeBrushWeight(settings: BrushSettings): Float {
        val minimumBrushWeight = settings.minimumBrushWeight
        val range = settings.maximumBrushWeight - settings.minimumBrushWeight
        val previewWeight = settings.previewWeight
        // With minimum 2, maximum 10 and previewWeight 0.5, the result is 2 + 8 × 0.5 = 6; nothing
        // clamps, so a previewWeight outside 0..1 gives a weight outside the range.
        return minimumBrushWeight + range * previewWeight
    }
}
