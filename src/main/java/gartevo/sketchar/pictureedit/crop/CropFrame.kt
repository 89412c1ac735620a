/*
 * Holds an on-screen crop box with its zoom, its rotation split into two parts, and mirror flags.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

data class CropFrame(
    val box: Rect,
    val center: Offset,
    val scale: Float,
    val quarterTurns: Int,
    val fineAngle: Float,
    val flipX: Boolean,
    val flipY: Boolean,
) {
    /**
     * E.g. 1 quarter turn with a 5° fine angle gives 95°.
     */
    val totalAngle: Float
        get() = quarterTurns * 90f + fineAngle
}
