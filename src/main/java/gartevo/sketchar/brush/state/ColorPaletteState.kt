/*
 * Holds mutable state for the colour palette: what it edits, its title resource, its start and
 * result colours, and whether it is shown.
 */
package gartevo.sketchar.brush.state

import gartevo.sketchar.R

data class ColorPaletteState(
    var type: EditTarget = EditTarget.Brush,
    var title: Int = R.string.canvas_menu_palette,
    var initColor: Int = -1,
    var resultColor: Int = -1,
    var visibility: Boolean = false,
    var numbered: IntArray? = null
)
