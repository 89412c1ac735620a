/*
 * Holds the built-in brush catalogue. It has a table from brush ID to that brush's preview
 * drawable and four groups, each listing the IDs it contains.
 */
package gartevo.sketchar.brush.state

import gartevo.sketchar.R

object BrushDefaults {
    /**
     * The keys run from 2 to 15 with no gaps. IDs 0 and 1 have no entry, so looking them up
     * returns null.
     */
    val defaultBrushes = hashMapOf(
        2 to R.drawable.canvas_tool_2_preview,
        3 to R.drawable.canvas_tool_3_preview,
        4 to R.drawable.canvas_tool_4_preview,
        5 to R.drawable.canvas_tool_5_preview,
        6 to R.drawable.canvas_tool_6_preview,
        7 to R.drawable.canvas_tool_7_preview,
        8 to R.drawable.canvas_tool_8_preview,
        9 to R.drawable.canvas_tool_9_preview,
        10 to R.drawable.canvas_tool_10_preview,
        11 to R.drawable.canvas_tool_11_preview,
        12 to R.drawable.canvas_tool_12_preview,
        13 to R.drawable.canvas_tool_13_preview,
        14 to R.drawable.canvas_tool_14_preview,
        15 to R.drawable.canvas_tool_15_preview,
    )
    /**
     * Every ID from 2 to 15 appears in exactly one group. In list order, the first argument counts
     * from 0 to 3.
     */
    val defaultCategories = listOf(
        BrushGroupState(0, R.string.brush_tool_pencil, listOf(2, 6, 10, 5)),
        BrushGroupState(1, R.string.brush_tool_marker, listOf(3, 7, 8, 9)),
        BrushGroupState(2, R.string.brush_tool_paint, listOf(4, 11, 12, 13)),
        BrushGroupState(3, R.string.brush_tool_special, listOf(14, 15)),
    )
}
