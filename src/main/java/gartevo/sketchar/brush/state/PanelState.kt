/*
 * Describes the drawing tool panel: each tool is paired with an ItemSelectionStatus of SELECTED,
 * DESELECTED or GONE, and a palette colour is kept alongside. The primary constructor takes each
 * status directly and packs them into toolPanelState. The secondary constructor works these
 * statuses out from the current tool and the project mode. It first hides tools that the mode
 * excludes, then marks the matching tool as selected.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.graphics.Color

/**
 * Tool statuses are plain constructor parameters, not properties, so they can be read back only
 * through toolPanelState. By default ADD, LAYERS and OPACITY are GONE and every other tool is
 * DESELECTED, so no tool is selected. The default colour is red.
 */
class PanelState(add: ItemSelectionStatus = ItemSelectionStatus.GONE,
                 eraser: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 brushes: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 brush: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 palette: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 picker: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 layers: ItemSelectionStatus = ItemSelectionStatus.GONE,
                 opacity: ItemSelectionStatus = ItemSelectionStatus.GONE,
                 settings: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 lasso: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 bucket: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 smudge: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
                 var paletteColor: Color = Color.Red
) {
    /**
     * Built once from the constructor arguments, so tool states never change afterwards; only
     * paletteColor is mutable. The list order differs from the InstrumentTool order (SINGLEBRUSH
     * follows BRUSHES here; lasso, bucket and smudge come last).
     */
    val toolPanelState =listOf(
        Pair(InstrumentTool.ADD, add),
        Pair(InstrumentTool.ERASER, eraser),
        Pair(InstrumentTool.BRUSHES, brushes),
        Pair(InstrumentTool.SINGLEBRUSH, brush),
        Pair(InstrumentTool.PALETTE, palette),
        Pair(InstrumentTool.PICKER, picker),
        Pair(InstrumentTool.LAYERS, layers),
        Pair(InstrumentTool.OPACITY, opacity),
        Pair(InstrumentTool.SETTINGS,settings),
        Pair(InstrumentTool.LASSO, lasso),
        Pair(InstrumentTool.BUCKET, bucket),
        Pair(InstrumentTool.SMUDGE, smudge),
    )

    /**
     * Each entry keys exactly one pair in toolPanelState, and the secondary constructor compares
     * its tool argument against these entries.
     */
    enum class InstrumentTool {
        ADD,
        ERASER,
        BRUSHES,
        PALETTE,
        PICKER,
        LAYERS,
        OPACITY,
        SETTINGS,
        SINGLEBRUSH,
        LASSO,
        BUCKET,
        SMUDGE
    }

    /**
     * Picks which tools the secondary constructor hides. ERASER, PALETTE and PICKER stay visible
     * in every mode.
     */
    enum class ProjectType {
        /**
         * Hides SINGLEBRUSH and OPACITY.
         */
        MODE_CANVAS,
        /**
         * Hides ADD and SINGLEBRUSH.
         */
        MODE_LESSON,
        /**
         * Shows only ERASER, SINGLEBRUSH, PALETTE, PICKER and SETTINGS.
         */
        MODE_PIXEL,
        /**
         * Same as MODE_PIXEL, except that OPACITY is also shown.
         */
        MODE_PIXEL_TEMPLATE,
        /**
         * Appears in no exclusion list, so only SINGLEBRUSH is hidden.
         */
        MODE_CANVAS_TEMPLATE,
        /**
         * Hides ADD, SINGLEBRUSH, LAYERS, SETTINGS and LASSO.
         */
        MODE_ZENDRAW,
        /**
         * Hides ADD, SINGLEBRUSH, OPACITY, SETTINGS, BUCKET and SMUDGE.
         */
        MODE_LAYERS_EDUCATION,
        /**
         * Hides ADD, BRUSHES, BUCKET and SMUDGE.
         */
        MODE_EXAM_STRICT_PART,
        /**
         * Hides SINGLEBRUSH, BUCKET and SMUDGE.
         */
        MODE_MULTIPLAYER
    }

    /**
     * For each tool, the mode check runs first: if the mode hides that tool it becomes GONE, even
     * when it is the chosen tool. Otherwise it is SELECTED if it equals tool and DESELECTED if
     * not, so at most one tool is SELECTED. BRUSHES and SINGLEBRUSH use the same three-mode list
     * with opposite outcomes, so exactly one of them is visible. For example, tool=LASSO and
     * mode=MODE_CANVAS gives a GONE SINGLEBRUSH and OPACITY, a SELECTED LASSO, and every other
     * tool DESELECTED.
     */
    constructor(
        tool: InstrumentTool,
        mode: ProjectType,
        color: Color
    ) : this(
        add = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART,
                ProjectType.MODE_LAYERS_EDUCATION,
                ProjectType.MODE_ZENDRAW,
                ProjectType.MODE_LESSON,
                )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.ADD) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        eraser = if (tool == InstrumentTool.ERASER) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        brushes = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART

                )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.BRUSHES) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        brush = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART
            )
        ) (if(tool == InstrumentTool.SINGLEBRUSH) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED) else ItemSelectionStatus.GONE,
        palette = if (tool == InstrumentTool.PALETTE) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        picker = if (tool == InstrumentTool.PICKER) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        layers = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_ZENDRAW

            )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.LAYERS) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        opacity = if (mode in listOf(
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_CANVAS,
                ProjectType.MODE_LAYERS_EDUCATION
            )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.OPACITY) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        settings = if (mode in listOf(
            ProjectType.MODE_ZENDRAW,
            ProjectType.MODE_LAYERS_EDUCATION
        )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.SETTINGS) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        lasso = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_ZENDRAW
            )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.LASSO) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        bucket = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART,
                ProjectType.MODE_MULTIPLAYER,
                ProjectType.MODE_LAYERS_EDUCATION
            )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.BUCKET) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,
        smudge = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART,
                ProjectType.MODE_MULTIPLAYER,
                ProjectType.MODE_LAYERS_EDUCATION
            )
        ) ItemSelectionStatus.GONE else if (tool == InstrumentTool.SMUDGE) ItemSelectionStatus.SELECTED else ItemSelectionStatus.DESELECTED,

        paletteColor = color
    )
}
