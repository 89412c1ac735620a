/*
 * Draws the drawing screen's tool panel: a vertically scrolling column with one tappable item for
 * each entry of panelState.toolPanelState, shown in list order. An entry is skipped when its
 * status is GONE, when it is LASSO, LAYERS or ADD in multiplayer, or when it is LAYERS on a
 * tablet. Every tap calls selectTool with that tool and false. Layout callbacks report the panel's
 * size and window position through setInstrumentPanelCoordinates, and the LAYERS item's dp offset
 * through getToolCoordinates. The palette item is tinted with the current brush color, and the
 * lasso item gets the ants modifier while a selection is in the SELECTED_AWAY phase.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.LocalSketcharColors

/**
 * Position and size reports come only from layout callbacks, so callers get them after the panel
 * has been measured and placed, and again whenever its placement changes.
 */
@Composable
fun InstrumentPanel(
    panelState: BrushToolState,
    addImageState: AddImageState,
    modifier: Modifier = Modifier,
    brushColorFlow: StateFlow<Int>,
    screenSize: Int,
    setInstrumentPanelCoordinates: (Int, Int, IntOffset) -> Unit,
    selectTool: (BrushToolState.Tool, Boolean) -> Unit,
    getToolCoordinates: (IntOffset) -> Unit,
    isMultiplayer: Boolean
) {
    // Pixels per dp, used below to turn the LAYERS item's pixel offset into dp; at density 2.0, an
    // x of 300 px becomes 150.
    val density = LocalDensity.current.density
    // Passing an initial value makes the first frame use 0 until the flow is collected, which
    // gives alpha 0, so the palette tint starts fully transparent.
    val brushColor by brushColorFlow.collectAsState(initial = 0)

    // Remembered so the scroll position survives recomposition, for example when the brush color
    // changes.
    val scrollState = rememberScrollState()
    // On a tablet-sized screen LAYERS sits outside this panel; otherwise it stays here and keeps
    // reporting its position.
    val layersOutside = LocalDeviceInfo.current.isTablet
    // One state object is handed to every ToolItem, so a change made through it applies to all
    // items at once.
    val itemTextSize = remember { mutableStateOf(12.sp) }
    // Starts false, and the same instance is passed as visible to every item, so all items share
    // one readiness flag.
    val readyToDraw = remember { mutableStateOf(false) }

    Surface(
        modifier = modifier
            .onGloballyPositioned {
                // Arguments go as height, then width, then window position in pixels rounded to
                // whole numbers; an offset of (10.6, 20.4) is sent as (11, 20).
                setInstrumentPanelCoordinates(it.size.height, it.size.width, it.positionInWindow().round())
            },
        color = LocalSketcharColors.current.backgroundSecondary
    ) {
        // Without an overscroll effect, the column shows no stretch or glow when it is scrolled
        // past either end.
        Column(
            modifier = Modifier
                .verticalScroll(
                    scrollState,
                    overscrollEffect = null
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // tools hidden in multiplayer mode
            val outlined =
                setOf(
                    BrushToolState.Tool.LASSO,
                    BrushToolState.Tool.LAYERS,
                    BrushToolState.Tool.ADD
                )
            // A zero-height child still gets the 6 dp spacedBy gap after it, so this adds 6 dp of
            // space above the first visible tool.
            Spacer(modifier = Modifier.height(0.dp))
            // the layers item is not shown here when it is placed outside the panel
            panelState.toolPanelState.forEach { point ->
                if (point.second != ItemSelectionStatus.GONE &&
                    (!isMultiplayer || !outlined.contains(point.first)) &&
                    !(point.first == BrushToolState.Tool.LAYERS && layersOutside)
                ) {
                    // GONE entries were filtered out above, so every remaining status except
                    // DESELECTED marks the item as selected.
                    val selected = point.second != ItemSelectionStatus.DESELECTED

                    // Tools without a branch here render nothing, even when they pass the filter.
                    when (point.first) {
                        // ADD is in the multiplayer-hidden set, so this branch runs only in
                        // single-player mode.
                        BrushToolState.Tool.ADD -> ToolItem(
                            R.string.canvas_menu_add,
                            R.drawable.draw_tool_add,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.ADD, false) }
                        )

                        // SETTINGS is not in the hidden set, so it stays visible in multiplayer as
                        // long as its status is not GONE.
                        BrushToolState.Tool.SETTINGS -> ToolItem(
                            R.string.settings_title,
                            R.drawable.draw_tool_settings,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.SETTINGS, false) }
                        )

                        BrushToolState.Tool.OPACITY -> ToolItem(
                            R.string.brush_panel_opacity,
                            R.drawable.brush_opacity_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.OPACITY, false) }
                        )

                        // The LAYERS branch runs only when the device is not a tablet, so
                        // getToolCoordinates receives reports only in that layout.
                        BrushToolState.Tool.LAYERS -> ToolItem(
                            R.string.canvas_menu_layers,
                            R.drawable.brush_layers_icon,
                            selected,
                            modifier = Modifier.onGloballyPositioned {
                                // The position is measured in pixels within the item's parent
                                // layout, not in the window as it is for the panel.
                                val position = it.positionInParent()
                                // Division by density followed by toInt truncates, so 301 px at
                                // density 2.0 gives 150.5 and is sent as 150 dp.
                                getToolCoordinates(
                                    IntOffset((position.x / density).toInt(), (position.y / density).toInt())
                                )
                            },
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.LAYERS, false) }
                        )

                        BrushToolState.Tool.LASSO -> ToolItem(
                            R.string.canvas_menu_lasso,
                            R.drawable.brush_lasso_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            modifier = when (addImageState.selectionState) {
                                // Only the SELECTED_AWAY phase adds the ants modifier; every other
                                // phase falls through to a plain Modifier.
                                SelectionPhase.SELECTED_AWAY -> {
                                    Modifier.ants(6)
                                }
                                else -> Modifier
                            },
                            onClick = { selectTool(BrushToolState.Tool.LASSO, false) }
                        )

                        BrushToolState.Tool.PICKER -> ToolItem(
                            R.string.canvas_menu_picker,
                            R.drawable.brush_picker_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.PICKER, false) }
                        )

                        BrushToolState.Tool.SMUDGE -> ToolItem(
                            R.string.canvas_menu_smudge,
                            R.drawable.brush_smudge_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.SMUDGE, false) }
                        )

                        BrushToolState.Tool.BUCKET -> ToolItem(
                            R.string.canvas_menu_bucket,
                            R.drawable.brush_bucket_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.BUCKET, false) }
                        )

                        // The tint is rebuilt on every recomposition triggered by a new brushColor
                        // value.
                        BrushToolState.Tool.PALETTE -> ToolItem(
                            R.string.canvas_menu_palette,
                            R.drawable.brush_palette_icon,
                            selected,
                            color = Color(
                                red = brushColor.red,
                                green = brushColor.green,
                                blue = brushColor.blue,
                                alpha = brushColor.alpha
                            ),
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.PALETTE, false) }
                        )

                        // SINGLEBRUSH and BRUSHES share one icon; only their labels differ.
                        BrushToolState.Tool.SINGLEBRUSH -> ToolItem(
                            R.string.brush_tool_marker,
                            R.drawable.brush_tool_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.SINGLEBRUSH, false) }
                        )

                        BrushToolState.Tool.BRUSHES -> ToolItem(
                            R.string.canvas_menu_tools,
                            R.drawable.brush_tool_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.BRUSHES, false) }
                        )

                        BrushToolState.Tool.ERASER -> ToolItem(
                            R.string.canvas_menu_eraser,
                            R.drawable.brush_eraser_icon,
                            selected,
                            textSize = itemTextSize,
                            visible = readyToDraw,
                            onClick = { selectTool(BrushToolState.Tool.ERASER, false) }
                        )

                        else -> Unit
                    }
                }
            }
            // Like the top spacer, this adds one 6 dp gap below the last visible tool, so the list
            // does not end flush with the scroll edge.
            Spacer(modifier = Modifier.height(0.dp))
        }
    }
}
