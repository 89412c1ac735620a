/*
 * Draws the drawing screen's rounded tool bar from the ordered (tool, status) pairs in
 * PanelState.toolPanelState. GONE entries are skipped, and in multiplayer the lasso, layers and
 * add tools are skipped too. Each remaining tool becomes a ToolItem whose click calls selectTool
 * with that tool and false, and the palette item is tinted with the ARGB brush color collected
 * from a StateFlow. After layout, the panel reports its size and root position in dp through
 * setInstrumentPanelCoordinates, and the layers item reports its own position through
 * getToolCoordinates. correctedWidthModifier narrows the panel to whole 54 dp cells when the tools
 * would overflow the screen, and a separate preview draws a fixed sample with no callbacks.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.brush.state.PanelState
import gartevo.sketchar.brush.state.PanelState.InstrumentTool
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.shared.ui.brushPanelText
import gartevo.sketchar.shared.ui.grayNormal_60

/**
 * screenSize is taken in pixels and turned into dp with the current density. The caller's modifier
 * is chained after the internal width limit and the position callback.
 */
@Composable
fun InstrumentPanel(
    panelState: PanelState,
    addImageState: AddImageState,
    modifier: Modifier = Modifier,
    brushColorFlow: StateFlow<Int>,
    screenSize: Int,
    setInstrumentPanelCoordinates: (Int, Int, IntOffset) -> Unit,
    selectTool: (PanelState.InstrumentTool, Boolean) -> Unit,
    getToolCoordinates: (IntOffset) -> Unit = {},
    isMultiplayer: Boolean = false
) {
    // collectAsState subscribes to the flow, so each new brush color recomposes the panel and
    // retints the palette item.
    val brushColor by brushColorFlow.collectAsState()
    val density = LocalDensity.current.density
    // Both states are remembered once and the same objects are passed to every ToolItem, so a
    // change made through one item is seen by all the others.
    val itemTextSize = remember { mutableStateOf(brushPanelText.fontSize) }
    val readyToDraw = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    val shape = RoundedCornerShape(12.dp)
    val panelColour = grayNormal_60

    // This is recomputed on every recomposition, so changes to screen size, density, multiplayer
    // mode or the tool statuses resize the panel.
    val widthModifier = correctedWidthModifier(screenSize, density, panelState, isMultiplayer)

    // The lambda is keyed on density and the callback so the same instance survives
    // recompositions. It is rebuilt only when one of those changes. Pixel values are divided by
    // density to report dp. Width and height are rounded, while the position is truncated: at
    // density 2.75 a 1080 px width gives 392.7, which is reported as 393.
    val instrumentsPanelCoordinatesCallback = remember(density, setInstrumentPanelCoordinates) {
        { coordinates: LayoutCoordinates ->
            setInstrumentPanelCoordinates(
                (coordinates.size.width / density).roundToInt(),
                (coordinates.size.height / density).roundToInt(),
                coordinates.positionInRoot().run { IntOffset((x / density).toInt(), (y / density).toInt()) }
            )
        }
    }

    // The width limit comes first so the reported size reflects the narrowed panel before the
    // caller's modifier is applied.
    val resultModifier = widthModifier
        .onGloballyPositioned(instrumentsPanelCoordinatesCallback)
        .then(modifier)
    Surface(
        modifier = resultModifier,
        shape = shape,
        color = panelColour
    ) {
        // Once correctedWidthModifier has narrowed the Surface, the tools that no longer fit can
        // be reached by scrolling this row.
        Row(
            modifier = Modifier.horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // This set must match the one in correctedWidthModifier, or the computed width will
            // count a different number of tools than are drawn.
            val hiddenTools = setOf(InstrumentTool.LASSO, InstrumentTool.LAYERS, InstrumentTool.ADD)
            // For correct scroll functionality
            Spacer(modifier = Modifier.size(0.dp))

            // Items are emitted in the list's own order, so the order in PanelState decides the
            // order on screen.
            for (toolData in panelState.toolPanelState) {
                // Gone tools and, in multiplayer, the hidden tools are not shown
                if (toolData.second == ItemSelectionStatus.GONE || (isMultiplayer && hiddenTools.contains(toolData.first)))
                    // A skipped tool takes no cell and gets no spacing, which keeps the drawn
                    // count equal to the count used for the width.
                    continue
                // Any status other than DESELECTED, not just SELECTED, draws the item as selected.
                val isSelected = toolData.second != ItemSelectionStatus.DESELECTED
                when (toolData.first) {
                    // Each click lambda is remembered per tool and keyed on selectTool, so it is
                    // rebuilt only when the caller passes a new function. The second argument is
                    // false for every tool here.
                    InstrumentTool.BRUSHES -> ToolItem(
                        text = R.string.canvas_menu_tools,
                        drawableId = R.drawable.brush_tool_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.BRUSHES, false) } }
                    )

                    InstrumentTool.SINGLEBRUSH -> ToolItem(
                        text = R.string.brush_tool_marker,
                        drawableId = R.drawable.brush_tool_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.SINGLEBRUSH, false) } }
                    )

                    // The palette item is tinted by splitting the Int into its bytes. For
                    // 0xFF3366CC this gives alpha 255, red 51, green 102 and blue 204. Masking
                    // with 0xFF after the shift drops the sign bits that shr copies in, so a
                    // negative Int still yields channels in 0..255.
                    InstrumentTool.PALETTE -> ToolItem(
                        text = R.string.canvas_menu_palette,
                        drawableId = R.drawable.brush_palette_icon,
                        selected = isSelected,
                        color = Color(
                            red = (brushColor shr 16) and 0xFF,
                            green = (brushColor shr 8) and 0xFF,
                            blue = brushColor and 0xFF,
                            alpha = (brushColor shr 24) and 0xFF
                        ),
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.PALETTE, false) } }
                    )
                    InstrumentTool.ERASER -> ToolItem(
                        text = R.string.canvas_menu_eraser,
                        drawableId = R.drawable.brush_eraser_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.ERASER, false) } }
                    )

                    InstrumentTool.BUCKET -> ToolItem(
                        text = R.string.canvas_menu_bucket,
                        drawableId = R.drawable.brush_bucket_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.BUCKET, false) } }
                    )

                    InstrumentTool.SMUDGE -> ToolItem(
                        text = R.string.canvas_menu_smudge,
                        drawableId = R.drawable.brush_smudge_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.SMUDGE, false) } }
                    )

                    InstrumentTool.PICKER -> ToolItem(
                        text = R.string.canvas_menu_picker,
                        drawableId = R.drawable.brush_picker_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.PICKER, false) } }
                    )

                    // The ants(6) modifier is added only while addImageState is in SELECTED_AWAY.
                    // In every other phase the item uses a plain Modifier.
                    InstrumentTool.LASSO -> ToolItem(
                        text = R.string.canvas_menu_lasso,
                        drawableId = R.drawable.brush_lasso_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        modifier = if (addImageState.selectionState == SelectionPhase.SELECTED_AWAY)
                            Modifier.ants(6)
                        else Modifier,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.LASSO, false) } }
                    )

                    InstrumentTool.LAYERS -> {
                        // The layers item reports its own root position in dp, truncated, through
                        // getToolCoordinates. The default no-op means nothing happens unless the
                        // caller supplies a handler.
                        val coordinatesCallback = remember(density, getToolCoordinates) {
                            { coordinates: LayoutCoordinates ->
                                val position = coordinates.positionInRoot()
                                val offset = IntOffset((position.x / density).toInt(), (position.y / density).toInt())
                                getToolCoordinates(offset)
                            }
                        }
                        // This local value shadows the panel's modifier parameter inside this
                        // branch only. The caller's modifier is never applied to the layers item.
                        val modifier = Modifier.onGloballyPositioned(coordinatesCallback)
                        ToolItem(
                            text = R.string.canvas_menu_layers,
                            drawableId = R.drawable.brush_layers_icon,
                            selected = isSelected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            modifier = modifier,
                            onClick = remember(selectTool) { { selectTool(InstrumentTool.LAYERS, false) } }
                        )
                    }

                    InstrumentTool.OPACITY -> ToolItem(
                        text = R.string.brush_panel_opacity,
                        drawableId = R.drawable.brush_opacity_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.OPACITY, false) } }
                    )

                    InstrumentTool.SETTINGS -> ToolItem(
                        text = R.string.settings_title,
                        drawableId = R.drawable.draw_tool_settings,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.SETTINGS, false) } }
                    )

                    // Add, like lasso and layers, is reachable only outside multiplayer because of
                    // the skip at the top of the loop.
                    InstrumentTool.ADD -> ToolItem(
                        text = R.string.canvas_menu_add,
                        drawableId = R.drawable.draw_tool_add,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = remember(selectTool) { { selectTool(InstrumentTool.ADD, false) } }
                    )
                }
            }

            // For correct scroll functionality
            Spacer(modifier = Modifier.size(0.dp))
        }
    }
}

/**
 * Preview version of InstrumentPanel
 */
@Composable
fun InstrumentPanelPreview() {
    // Only the brushes status is set here, so the other statuses come from PanelState's defaults.
    val previewPanelState = PanelState(
        brushes = ItemSelectionStatus.SELECTED
    )
    val itemTextSize = remember { mutableStateOf(brushPanelText.fontSize) }
    val readyToDraw = remember { mutableStateOf(false) }

    val shape = RoundedCornerShape(12.dp)
    val panelColour = grayNormal_60
    // The position callback is empty, and no width limit is applied in the preview.
    val resultModifier = Modifier.onGloballyPositioned { }
    Surface(
        modifier = resultModifier,
        shape = shape,
        color = panelColour
    ) {
        // This row has no horizontalScroll, so tools that do not fit cannot be scrolled into view.
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // For correct scroll functionality
            Spacer(modifier = Modifier.size(0.dp))
            for (toolData in previewPanelState.toolPanelState) {
                // Only GONE is filtered here. The preview has no multiplayer rule.
                if (toolData.second == ItemSelectionStatus.GONE)
                    continue
                val isSelected = toolData.second != ItemSelectionStatus.DESELECTED
                when (toolData.first) {
                    InstrumentTool.BRUSHES -> ToolItem(
                        text = R.string.canvas_menu_tools,
                        drawableId = R.drawable.brush_tool_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )

                    // A fixed green replaces the brush color, since the preview collects no flow.
                    InstrumentTool.PALETTE -> ToolItem(
                        text = R.string.canvas_menu_palette,
                        drawableId = R.drawable.brush_palette_icon,
                        selected = isSelected,
                        color = Color.Green,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )
                    InstrumentTool.ERASER -> ToolItem(
                        text = R.string.canvas_menu_eraser,
                        drawableId = R.drawable.brush_eraser_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )

                    InstrumentTool.PICKER -> ToolItem(
                        text = R.string.canvas_menu_picker,
                        drawableId = R.drawable.brush_picker_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {},
                    )

                    InstrumentTool.LAYERS -> ToolItem(
                        text = R.string.canvas_menu_layers,
                        drawableId = R.drawable.brush_layers_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )

                    InstrumentTool.OPACITY -> ToolItem(
                        text = R.string.brush_panel_opacity,
                        drawableId = R.drawable.brush_opacity_icon,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )

                    InstrumentTool.SETTINGS -> ToolItem(
                        text = R.string.settings_title,
                        drawableId = R.drawable.draw_tool_settings,
                        selected = isSelected,
                        textSize = itemTextSize,
                        visible = readyToDraw,
                        onClick = {}
                    )
                    // These five tools produce no item in the preview even when their status is
                    // visible.
                    InstrumentTool.ADD -> {}
                    InstrumentTool.SINGLEBRUSH -> {}
                    InstrumentTool.LASSO -> {}
                    InstrumentTool.BUCKET -> {}
                    InstrumentTool.SMUDGE -> {}
                }
            }

            // For correct scroll functionality
            Spacer(modifier = Modifier.size(0.dp))
        }
    }

}

// Limits the panel to whole tool cells when the visible tools do not fit on the screen
private fun correctedWidthModifier(
    screenSize: Int,
    density: Float,
    panelState: PanelState,
    isMultiplayer: Boolean
): Modifier {
    // The screen width is converted from pixels to whole dp, truncating any fraction.
    val panelWidth = (screenSize / density).toInt()
    val hiddenTools = setOf(InstrumentTool.LASSO, InstrumentTool.LAYERS, InstrumentTool.ADD)
    // The count uses the same rule as the loop in InstrumentPanel: it drops GONE tools and, in
    // multiplayer, the tools in hiddenTools.
    val instrumentCount = panelState.toolPanelState.filter {
        (it.second != ItemSelectionStatus.GONE) && (!isMultiplayer || !hiddenTools.contains(it.first))
    }.count()
    // Each tool is counted as a 54 dp cell, and 12 dp is added for the row's ends. For example, 8
    // tools need 8*54+12 = 444 dp.
    val instrumentsPanelWidth = instrumentCount * 54 + 12
    // When the tools fit, an empty Modifier lets the Surface size to its content. For example, 7
    // tools need 390 dp, which fits a 392 dp screen.
    return if (instrumentsPanelWidth > panelWidth) {
        val widthMinusScrollPadding = panelWidth - 12
        val cellCount = widthMinusScrollPadding / 54
        // Continuing the 444 dp case on a 1080 px screen at density 2.75 (392 dp): (392-12)/54 = 7
        // whole cells, so the panel gets 7*54-15 = 363 dp. The integer division always rounds down
        // to whole cells.
        Modifier.width((cellCount * 54 - 15).dp)
    } else Modifier
}
