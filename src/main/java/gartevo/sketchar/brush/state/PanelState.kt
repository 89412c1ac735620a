package gartevo.sketchar.brush.state

import androidx.compose.ui.graphics.Color

class PanelState(add: BrushToolState = BrushToolState.GONE,
                 eraser: BrushToolState = BrushToolState.DESELECTED,
                 brushes: BrushToolState = BrushToolState.DESELECTED,
                 brush: BrushToolState = BrushToolState.DESELECTED,
                 palette: BrushToolState = BrushToolState.DESELECTED,
                 picker: BrushToolState = BrushToolState.DESELECTED,
                 layers: BrushToolState = BrushToolState.GONE,
                 opacity: BrushToolState = BrushToolState.GONE,
                 settings: BrushToolState = BrushToolState.DESELECTED,
                 var paletteColor: Color = Color.Red
) {
    /**
     * Built once from the constructor arguments, so tool states never change afterwards; only
     * paletteColor is mutable. The list order differs from the InstrumentTool order (SINGLEBRUSH
     * follows BRUSHES here).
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
    )

    enum class InstrumentTool {
        ADD,
        ERASER,
        BRUSHES,
        PALETTE,
        PICKER,
        LAYERS,
        OPACITY,
        SETTINGS,
        SINGLEBRUSH
    }

    enum class ProjectType {
        MODE_CANVAS,
        MODE_LESSON,
        MODE_PIXEL,
        MODE_PIXEL_TEMPLATE,
        MODE_CANVAS_TEMPLATE,
        MODE_ZENDRAW,
        MODE_LAYERS_EDUCATION,
        MODE_EXAM_STRICT_PART
    }

    /**
     * Derives every tool state from the active tool and project mode. At most the chosen tool is
     * SELECTED, and a mode in a tool's list hides it. Eraser, palette and picker are never GONE.
     * For example, MODE_PIXEL with ERASER leaves add, brushes, layers and opacity GONE and single
     * brush DESELECTED.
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
        ) BrushToolState.GONE else if (tool == InstrumentTool.ADD) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        eraser = if (tool == InstrumentTool.ERASER) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        brushes = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART

                )
        ) BrushToolState.GONE else if (tool == InstrumentTool.BRUSHES) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        brush = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_EXAM_STRICT_PART
            )
        ) (if(tool == InstrumentTool.SINGLEBRUSH) BrushToolState.SELECTED else BrushToolState.DESELECTED) else BrushToolState.GONE,
        palette = if (tool == InstrumentTool.PALETTE) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        picker = if (tool == InstrumentTool.PICKER) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        layers = if (mode in listOf(
                ProjectType.MODE_PIXEL_TEMPLATE,
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_ZENDRAW

            )
        ) BrushToolState.GONE else if (tool == InstrumentTool.LAYERS) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        opacity = if (mode in listOf(
                ProjectType.MODE_PIXEL,
                ProjectType.MODE_CANVAS,
                ProjectType.MODE_LAYERS_EDUCATION
            )
        ) BrushToolState.GONE else if (tool == InstrumentTool.OPACITY) BrushToolState.SELECTED else BrushToolState.DESELECTED,
        settings = if (mode in listOf(
            ProjectType.MODE_ZENDRAW,
            ProjectType.MODE_LAYERS_EDUCATION
        )
        ) BrushToolState.GONE else if (tool == InstrumentTool.SETTINGS) BrushToolState.SELECTED else BrushToolState.DESELECTED,

        paletteColor = color
    )
}
