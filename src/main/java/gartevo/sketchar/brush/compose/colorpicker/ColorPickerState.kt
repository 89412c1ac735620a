/*
 * Immutable picker snapshot: offsets, ARGB color, visibility and EditTarget; defaults are hidden,
 * white, at zero, for Brush.
 */
package gartevo.sketchar.brush.compose.colorpicker

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import gartevo.sketchar.brush.state.EditTarget

data class ColorPickerState(
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val color: Int = Color.White.toArgb(),
    val visible: Boolean = false,
    val type: EditTarget = EditTarget.Brush
)
