/*
 * Holds an immutable snapshot of the brush panel. It records the chosen brush, group and colour,
 * the brush and group catalogue, and optional loaded sets with their highlighted and selected
 * entries.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import java.util.HashMap

/**
 * When built with no arguments, it takes the catalogue from BrushDefaults and leaves every set
 * field null.
 */
data class BrushesPanelState(
    val visibility: Boolean = true,
    val selectedBrushID: Int = 0,
    val selectedCategory: Int = 0,
    val selectedColor: Color = sketcharARBlueColor,
    val brushesMap: HashMap<Int, Int> = BrushDefaults.defaultBrushes,
    val categoriesList: List<BrushGroupState> = BrushDefaults.defaultCategories,
    val highlightedBrush: BrushSettings? = null,
    val highlightedCategory: BrushSet? = null,
    val sets: List<BrushSet>? = null,
    val selectedSet: BrushSet? = null,
    val selectedBrush: BrushSettings? = null,
)
