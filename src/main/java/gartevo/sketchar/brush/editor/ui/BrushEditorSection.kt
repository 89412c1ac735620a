package gartevo.sketchar.brush.editor.ui

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Timeline
import androidx.compose.material.icons.filled.Tune
import androidx.compose.ui.graphics.vector.ImageVector
import gartevo.sketchar.R

/**
 * Sections of the brush editor, in the order the section list shows them.
 */
enum class BrushEditorSection {
    STROKE_PATH,
    SHAPE,
    GRAIN,
    PROPERTIES,
    DYNAMICS,
    STYLUS,
    INFO;

    fun iconRes(): ImageVector = when (this) {
        STROKE_PATH -> Icons.Filled.Timeline
        SHAPE -> Icons.Filled.Category
        GRAIN -> Icons.Filled.Grain
        PROPERTIES -> Icons.Filled.Tune
        DYNAMICS -> Icons.Filled.Speed
        STYLUS -> Icons.Filled.Brush
        INFO -> Icons.Filled.Info
    }

    @StringRes
    fun labelRes(): Int = when (this) {
        STROKE_PATH -> R.string.brush_editor_section_stroke_path
        SHAPE -> R.string.brush_editor_section_shape
        GRAIN -> R.string.brush_editor_section_grain
        PROPERTIES -> R.string.brush_editor_section_properties
        DYNAMICS -> R.string.brush_editor_section_dynamics
        STYLUS -> R.string.brush_editor_section_stylus
        INFO -> R.string.brush_editor_section_info
    }
}
