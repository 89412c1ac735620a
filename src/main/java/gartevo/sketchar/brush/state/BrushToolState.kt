/*
 * Holds the hidden, shown or selected status of each drawing-tool button for one current tool
 * under one mode. The secondary constructor works this out per button: GONE when the mode is in
 * that button's hide list, SELECTED when it is the current tool, DESELECTED otherwise.
 * toolPanelState then pairs nine of these statuses with their Tool, while lasso, opacity and
 * settings are also readable directly and paletteColor can be changed later.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.graphics.Color

/**
 * Primary constructor is internal; its defaults hide the add, layers and opacity buttons and leave
 * the rest deselected, while paletteColor must always be given.
 */
class BrushToolState internal constructor(
    add : ItemSelectionStatus = ItemSelectionStatus.GONE,
    eraser : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    brushes : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    brush : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    palette : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    picker : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    val lasso: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    layers : ItemSelectionStatus = ItemSelectionStatus.GONE,
    val opacity : ItemSelectionStatus = ItemSelectionStatus.GONE,
    val settings : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    bucket: ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    smudge : ItemSelectionStatus = ItemSelectionStatus.DESELECTED,
    var paletteColor: Color
   ) {
    // Each tool is hidden in modes that don't support it, otherwise selected when it is the current tool.
    constructor(
        tool: Tool,
        mode: Mode,
        paletteColor: Color
    ) : this(
        if (mode in listOf(
                Mode.MODE_PIXEL_TEMPLATE,
                Mode.MODE_PIXEL,
                Mode.MODE_EXAM_STRICT_PART,
                Mode.MODE_LAYERS_EDUCATION,
                Mode.MODE_ZENDRAW,
                Mode.MODE_LESSON
            )) ItemSelectionStatus.GONE
        else if (tool == Tool.ADD) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (tool == Tool.ERASER) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
            if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_EXAM_STRICT_PART)) ItemSelectionStatus.GONE
            else if (tool == Tool.BRUSHES) ItemSelectionStatus.SELECTED
            else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_EXAM_STRICT_PART)) {
            // Single-brush is the reverse of brushes: shown only in the three pixel-style modes
            // where brushes is GONE, so exactly one brush button is visible in any mode.
            if (tool == Tool.SINGLEBRUSH) ItemSelectionStatus.SELECTED
            else ItemSelectionStatus.DESELECTED
        }
        else ItemSelectionStatus.GONE,
        if (tool == Tool.PALETTE) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (tool == Tool.PICKER) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_ZENDRAW)) ItemSelectionStatus.GONE
        else if (tool == Tool.LASSO) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_ZENDRAW)) ItemSelectionStatus.GONE
        else if (tool == Tool.LAYERS) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL,  Mode.MODE_CANVAS, Mode.MODE_MULTIPLAYER, Mode.MODE_LAYERS_EDUCATION)) ItemSelectionStatus.GONE
        else if (tool == Tool.OPACITY) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_ZENDRAW, Mode.MODE_LAYERS_EDUCATION)) ItemSelectionStatus.GONE
        else if (tool == Tool.SETTINGS) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_EXAM_STRICT_PART, Mode.MODE_MULTIPLAYER, Mode.MODE_LAYERS_EDUCATION)) ItemSelectionStatus.GONE
        else if (tool == Tool.BUCKET) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        if (mode in listOf(Mode.MODE_PIXEL_TEMPLATE,  Mode.MODE_PIXEL, Mode.MODE_EXAM_STRICT_PART, Mode.MODE_MULTIPLAYER, Mode.MODE_LAYERS_EDUCATION)) ItemSelectionStatus.GONE
        else if (tool == Tool.SMUDGE) ItemSelectionStatus.SELECTED
        else ItemSelectionStatus.DESELECTED,
        paletteColor
    )


    /**
     * No mode hides ERASER, PALETTE or PICKER, so those buttons are always either selected or
     * deselected.
     */
    enum class Tool { ADD, ERASER, BRUSHES, PALETTE, PICKER, LASSO, LAYERS, OPACITY, SETTINGS, SINGLEBRUSH, BUCKET, SMUDGE }
    /**
     * MODE_CANVAS_TEMPLATE is in none of the hide lists, so only the single-brush button is hidden
     * in it.
     */
    enum class Mode { MODE_CANVAS, MODE_LESSON, MODE_PIXEL, MODE_PIXEL_TEMPLATE, MODE_CANVAS_TEMPLATE, MODE_ZENDRAW, MODE_LAYERS_EDUCATION, MODE_EXAM_STRICT_PART, MODE_MULTIPLAYER}

    /**
     * Order here differs from the constructor's, with smudge after eraser and bucket after
     * palette. For example, ERASER in MODE_PIXEL gives eraser SELECTED, single brush and palette
     * DESELECTED, and add, smudge, brushes, bucket, lasso and layers GONE.
     */
    val toolPanelState = listOf(
        Tool.ADD to add,
        Tool.ERASER to eraser,
        Tool.SMUDGE to smudge,
        Tool.BRUSHES to brushes,
        Tool.SINGLEBRUSH to brush,
        Tool.PALETTE to palette,
        Tool.BUCKET to bucket,
        Tool.LASSO to lasso,
        Tool.LAYERS to layers
        )
}
