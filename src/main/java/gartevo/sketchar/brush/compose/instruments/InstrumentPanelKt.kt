/*
 * Renders the brush tool bar as a rounded, horizontally scrollable row of tool items built from
 * panelState.toolPanelState. Tools marked GONE are skipped, and lasso, layers and add are also
 * skipped depending on compactTools and the screen width. The visible tools are counted first so
 * the surface can be narrowed when they don't all fit, and the row then scrolls. The panel's root
 * position is reported in dp through setInstrumentPanelCoordinates, and taps call selectTool with
 * a null argument. Every item is passed the same text-size and ready-to-draw states.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushToolState.Tool
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.TypographyRegular

/**
 * Width in dp below which a layout counts as compact.
 */
const val COMPACT_WIDTH_DP = 600

fun isCompactWidth(widthPx: Float, density: Float): Boolean {
    // A non-positive density can't be converted to dp, so it is treated as not compact; otherwise
    // e.g. 1000 px at density 2 is 500 dp, which is compact.
    if (density <= 0f) return false
    return (widthPx / density) < COMPACT_WIDTH_DP
}

@Composable
fun InstrumentPanel(
    panelState: BrushToolState,
    addImageState: AddImageState,
    modifier: Modifier = Modifier,
    brushColorFlow: StateFlow<BrushColor>,
    width: Int,
    setInstrumentPanelCoordinates: (PanelType, Int, Int) -> Unit,
    selectTool: (Tool, Any?) -> Unit,
    onSizeChange: (IntSize) -> Unit = {},
    compactTools: Boolean = false,
) {
    val density = LocalDensity.current.density
    val brushColorState = brushColorFlow.collectAsState()

    // Width in dp, truncated; e.g. 1080 px at density 2.75 gives 392 dp.
    val widthDp = (width / density).toInt()
    val compact = isCompactWidth(width.toFloat(), density)
    // Starts from the panel typography and is remembered, so a reduced size survives
    // recomposition.
    val itemTextSize = remember { mutableStateOf(TypographyRegular.brushPanelText.fontSize) }
    // Starts false and is remembered, so once any holder sets it true it stays true across
    // recompositions.
    val readyToDraw = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    val primaryColor = SketcharColors.grayNormal_60

    // Tools hidden in compact mode or on a small width are not counted
    val compactHiddenTools = setOf(Tool.LASSO, Tool.LAYERS, Tool.ADD)
    var visibleToolCount = 0
    // This filter must match the skip rules in the Row below, or the computed width won't fit the
    // tools actually shown.
    for ((tool, status) in panelState.toolPanelState) {
        if (status != ItemSelectionStatus.GONE && (!compactTools || tool !in compactHiddenTools) &&
            (tool != Tool.LAYERS || !compact)
        ) {
            visibleToolCount++
        }
    }
    // Each tool takes 54dp; when they don't all fit, the panel is cut to the tools that do
    val panelWidthModifier = if (visibleToolCount * 54 + 12 > widthDp) {
        // E.g. 7 visible tools need 7*54+12 = 390 dp; at 360 dp, (360-12)/54 = 6 tools fit, so the
        // panel is 6*54-15 = 309 dp wide and the rest scroll.
        val fittingToolCount = (widthDp - 12) / 54
        Modifier.width((fittingToolCount * 54 - 15).dp)
    } else {
        Modifier
    }

    // The position callback comes before the caller's modifier, so padding added by the caller
    // doesn't shift the reported point; both coordinates are divided by density and truncated to
    // whole dp.
    Surface(
        modifier = panelWidthModifier
            .onGloballyPositioned { coordinates ->
                setInstrumentPanelCoordinates(
                    PanelType.TOOLS,
                    (coordinates.positionInRoot().x / density).toInt(),
                    (coordinates.positionInRoot().y / density).toInt()
                )
            }
            .then(modifier),
        shape = RoundedCornerShape(12.dp),
        color = primaryColor
    ) {
        val brushColor = brushColorState.value
        // Padding comes after the scroll modifier, so it scrolls with the items, and the
        // IntrinsicSize.Min height lets the fillMaxHeight dividers match the tallest item instead
        // of stretching.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .wrapContentWidth()
                .wrapContentHeight()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 6.dp, vertical = 8.dp)
                .clipToBounds()
                .onSizeChanged {
                    onSizeChange(it)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items and dividers follow the iteration order of toolPanelState, and the skip rules
            // here mirror the counting loop above.
            panelState.toolPanelState.forEach { (tool, status) ->
                val skipInCompact = compactTools && (tool == Tool.LASSO || tool == Tool.LAYERS || tool == Tool.ADD)
                val skipInSmallDevice = compact && (tool == Tool.LAYERS)
                if (status != ItemSelectionStatus.GONE && !skipInCompact && !skipInSmallDevice) {
                    ToolItem(
                        text = tool.name,
                        icon = tool.icon,
                        isActivated = status == ItemSelectionStatus.SELECTED,
                        color = when (tool) {
                            // Copy shows gray while selected and the brush color otherwise; add is
                            // always white; every other tool takes the brush color.
                            Tool.COPY -> {
                                when (status) {
                                    ItemSelectionStatus.SELECTED -> Color.Gray
                                    else -> brushColor.color
                                }
                            }

                            Tool.ADD -> {
                                Color.White
                            }

                            else -> {
                                brushColor.color
                            }
                        },
                        itemTextSize = itemTextSize,
                        readyToDraw = readyToDraw,
                        modifier = Modifier
                            .then(
                                if (tool == Tool.ADD) {
                                    Modifier
                                        .padding(start = 2.dp, end = 12.dp)
                                } else {
                                    Modifier
                                }
                            ),
                        onClick = {
                            selectTool(tool, null)
                        }
                    )

                    // Dividers follow add and layers and split the row into groups; since they sit
                    // inside the visibility check, a hidden tool leaves no divider.
                    if (tool == Tool.ADD) {
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp),
                            thickness = 1.dp,
                            color = Color.DarkGray
                        )
                    }

                    if (tool == Tool.LAYERS) {
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp),
                            thickness = 1.dp,
                            color = Color.DarkGray
                        )
                    }
                }
            }
        }
    }
}
