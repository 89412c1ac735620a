/*
 * Gathers the brush editor's fixed colours and a helper that builds TextStyle values in the
 * atypText font family. Several colours start from an opaque base and then get a partial alpha
 * through copy, so the stored value already carries its translucency.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.shared.ui.atypText

// region Colors

object BrushEditorColors {
    /**
     * The Color constructor takes 0–255 integer components here, and copy then replaces the full
     * 255 alpha with 0.94.
     */
    val panel: Color = Color(37, 37, 37, 255).copy(alpha = 0.94f)
    val destructive = Color(0xFFFF3B30)
    val brand = Color(0xFF2040FF)
    val fieldBackground: Color = Color.White.copy(alpha = 0.08f)
    val shareButton: Color = Color.White.copy(alpha = 0.12f)
    /**
     * Has the same RGB base as secondaryLabel but alpha 0.18 instead of 0.6, so the badge is much
     * fainter than that text.
     */
    val badgeBackground: Color = Color(235, 235, 245, 255).copy(alpha = 0.18f)
    val menuBackground: Color = Color(0xFF2C2C2E)
    val secondaryLabel: Color = Color(235, 235, 245, 255).copy(alpha = 0.6f)
    val imageWell: Color = Color.Black.copy(alpha = 0.1f)
    val previewCaption: Color = Color(0xFF3C3C43).copy(alpha = 0.6f)

    /**
     * The shared atypText style. The colour defaults to white to suit the dark panel and fields.
     */
    fun textStyle(fontSize: TextUnit, color: Color = Color.White): TextStyle =
        TextStyle(
            fontFamily = atypText,
            fontSize = fontSize,
            color = color
        )
}
