/*
 * Builds the pop-up menu of layer actions and the row composable its entries share. LayerMenu
 * reads the flags in LayerMenuState to decide which rows appear. It counts those rows to size the
 * column, adds an optional animated blend-mode list, fits the result into the available height,
 * and places it beside the tapped row at state.offset with a caret pointing at it. Every action
 * only calls a lambda supplied by the caller. The only state kept here is whether the advanced
 * section is expanded, mirrored into a file-level flag, so any change to which rows are drawn must
 * also be made in the counting block.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.R
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumWhite
import kotlin.math.max
import kotlin.math.min

const val MENU_WIDTH = 190
/**
 * Base leading inset of every row; advanced rows pass it again as startPadding, so normal rows
 * start at 16 dp and advanced ones at 32 dp.
 */
private const val ADVANCED_INSET = 16
/**
 * The menu is capped at screenHeight divided by this, one third of the screen, before being
 * snapped to a half row.
 */
private const val MENU_SCREEN_PART = 3f
/**
 * Shared by the blend list height and menu top animations so both move over the same time.
 */
private const val BLEND_ANIMATION_MS = 180
/**
 * Process-wide memory of the last expanded state; it seeds each new LayerMenu, and being a plain
 * var its writes never trigger recomposition.
 */
private var advancedWasOpen = false

/**
 * Draws the layer context menu, with all heights, offsets and paddings taken as dp. With
 * endPadding >= 0 the menu spans the width and sits at the end with that padding; with the default
 * -1 it is offset 12 dp from the start. A positive containerHeight limits the space below
 * topOffset; otherwise screenHeight is used.
 */
@Composable
fun LayerMenu(
    state: LayerMenuState,
    duplicateLayer: () -> Unit,
    toggleLayerVisibility: () -> Unit,
    moveLayer: () -> Unit,
    deleteLayer: () -> Unit,
    mergeLayer: () -> Unit,
    updateLayerAlpha: () -> Unit,
    onAdvanced: () -> Unit = {},
    onShow: () -> Unit = {},
    onLock: () -> Unit = {},
    onClip: () -> Unit = {},
    onOffset: () -> Unit = {},
    renameLayer: () -> Unit = {},
    isClipped: Boolean = false,
    isLocked: Boolean = false,
    isVisible: Boolean = false,
    blendModeTitleRes: Int? = null,
    topOffset: Int = 0,
    containerHeight: Int = 0,
    screenHeight: Int = 0,
    endPadding: Int = -1,
    blendListOpen: Boolean = false,
    blendMode: BlendMode = BlendMode.NORMAL,
    onBlendModeChange: (BlendMode) -> Unit = {},
    showAdvanced: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn while the menu is closed and the blend list is hidden
    if (!state.visibile && !blendListOpen) return

    // Read from advancedWasOpen only on first composition; a later change made by another menu
    // does not reach this one.
    var advancedOpen by remember { mutableStateOf(advancedWasOpen) }

    // Number of rows the menu shows
    var itemCount: Int
    // The starting 1 is the visibility row, which is always drawn; duplicate makes it 2. A locked
    // layer keeps only visibility plus the optional delete row.
    if (!state.locked) {
        itemCount = if (state.duplicate) 2 else 1
        if (state.merge && !state.isBackground) itemCount++
        if (state.move) itemCount++
        if (state.opacity && !state.isBackground) itemCount++
        if (showAdvanced) itemCount += 3
        // The expanded section holds show/hide, lock and free zoom, plus clip when canClip: 3 or 4
        // rows.
        if (showAdvanced && advancedOpen) {
            itemCount += (if (state.canClip) 3 else 2) + 1
        }
    } else {
        itemCount = 1
    }
    // Delete is counted for locked and unlocked layers alike, as it is drawn in both.
    if (state.delete) itemCount++

    val menuItemsHeight = LayerLayoutMetrics.rowHeight(itemCount)
    // Space below topOffset minus an 8 dp margin; e.g. containerHeight 900 and topOffset 100 give
    // 792.
    val availableHeight = if (containerHeight > 0) containerHeight - topOffset - 8 else screenHeight - 8
    // Blend rows that fit below the items at 45 dp each, clamped between 3 and the number of
    // BlendMode entries; e.g. 792 available with 300 of items gives (792-300-8)/45 = 10.
    val visibleBlendModes = ((availableHeight - menuItemsHeight - 8) / 45).coerceIn(3, BlendMode.entries.size)
    // The target drops to 0 when closed, so the list animates shut instead of vanishing.
    val blendListTarget = if (blendListOpen) LayerLayoutMetrics.rowHeight(visibleBlendModes) else 0
    val blendListHeight by animateIntAsState(
        blendListTarget,
        tween(BLEND_ANIMATION_MS),
        label = "blendList"
    )

    val itemHeight = LayerLayoutMetrics.rowHeight(1)
    // Snaps the one-third cap to whole rows plus half a row, keeping at least one row; e.g.
    // screenHeight 900 and a 44 dp row give 300, then (300-22)/44 = 6 rows, 6*44+22 = 286.
    var maxMenuHeight = (screenHeight / MENU_SCREEN_PART).toInt()
    if (itemHeight > 0) {
        // The menu is cut in the middle of a row so that it is clear it can be scrolled
        val halfItem = itemHeight / 2
        maxMenuHeight = max(1, (maxMenuHeight - halfItem) / itemHeight) * itemHeight + halfItem
    }
    val maxHeight = min(max(0, availableHeight), maxMenuHeight)
    // Uses the blend target, not the animated height, so the menu takes its final size at once
    // while the list inside animates.
    val contentHeight = LayerLayoutMetrics.rowHeight(itemCount) + blendListTarget
    // With no positive space available the cap is dropped and the menu takes its full content
    // height.
    val menuHeight = if (maxHeight > 0) min(contentHeight, maxHeight) else contentHeight
    val scrollable = contentHeight > menuHeight

    // Aims the menu 16 dp above the tapped row, kept within 0..availableHeight-menuHeight; the
    // outer max wins, so a menu taller than the space sticks to the top. E.g. offset.y 500,
    // topOffset 100, availableHeight 792, menuHeight 286: min(384, 506) = 384.
    val menuTop by animateIntAsState(
        max(0, min(state.offset.y - topOffset - 16, availableHeight - menuHeight)),
        tween(BLEND_ANIMATION_MS),
        label = "menuTop"
    )
    // Uses the animated menuTop so the caret follows the tapped row while the menu slides, clamped
    // to 8..menuHeight-24. E.g. offset.y 1000 pins the menu at 506, giving 1000-100-506-8 = 386,
    // clamped to 262.
    val pointerOffset = (state.offset.y - topOffset - menuTop - 8).coerceIn(8, max(8, menuHeight - 24))

    val positionModifier = if (endPadding >= 0) {
        Modifier
            .fillMaxWidth()
            .offset(y = menuTop.dp)
            .padding(end = endPadding.dp)
    } else {
        Modifier.offset(12.dp, menuTop.dp)
    }

    // The caller's modifier comes after the positioning, and TopEnd pushes the row to the end when
    // the box fills the width.
    Box(modifier = positionModifier.then(modifier), contentAlignment = Alignment.TopEnd) {
        Row(verticalAlignment = Alignment.Top) {
            Surface(shape = RoundedCornerShape(12.dp), color = SketcharColors.white) {
                // Height is fixed from the calculation above, so rows past menuHeight are reached
                // only by scrolling.
                Column(
                    modifier = Modifier
                        .width(MENU_WIDTH.dp)
                        .height(menuHeight.dp)
                        .verticalScroll(rememberScrollState(), enabled = scrollable)
                ) {
                    ElementItem(
                        titleRes = R.string.layer_visibility,
                        iconRes = null,
                        onElementClick = toggleLayerVisibility
                    )
                    if (!state.locked) {
                        if (state.duplicate) {
                            ElementItem(
                                titleRes = R.string.layer_duplicate,
                                iconRes = null,
                                onElementClick = duplicateLayer
                            )
                        }
                        if (state.merge && !state.isBackground) {
                            ElementItem(
                                titleRes = R.string.layer_merge,
                                iconRes = null,
                                onElementClick = mergeLayer
                            )
                        }
                        if (state.move) {
                            ElementItem(
                                titleRes = R.string.layer_move,
                                iconRes = null,
                                onElementClick = moveLayer
                            )
                        }
                        if (state.opacity && !state.isBackground) {
                            ElementItem(
                                titleRes = R.string.layer_opacity,
                                iconRes = null,
                                onElementClick = updateLayerAlpha
                            )
                        }
                        // --- Advanced menu ---
                        if (showAdvanced) {
                            ElementItem(
                                titleRes = R.string.canvas_layers_rename,
                                iconRes = null,
                                onElementClick = renameLayer
                            )
                            // Toggles the section and stores it in advancedWasOpen so a menu
                            // opened later starts the same way; the row is the tall kind whenever
                            // a blend mode subtitle is given.
                            ElementItem(
                                titleRes = gartevo.sketchar.shared.ui.R.string.advanced,
                                iconRes = null,
                                subtitleRes = blendModeTitleRes,
                                large = blendModeTitleRes != null,
                                onElementClick = {
                                    advancedOpen = !advancedOpen
                                    advancedWasOpen = advancedOpen
                                    onAdvanced()
                                }
                            )
                            if (advancedOpen) {
                                // Label and icon follow the caller's isVisible and isLocked, not
                                // LayerMenuState.
                                ElementItem(
                                    titleRes = if (isVisible) R.string.layer_hide else R.string.layer_show,
                                    iconRes = if (isVisible) R.drawable.ic_layer_hide else R.drawable.ic_layer_show,
                                    startPadding = ADVANCED_INSET,
                                    onElementClick = onShow
                                )
                                ElementItem(
                                    titleRes = if (isLocked) R.string.layer_uplock else R.string.layer_lock,
                                    iconRes = if (isLocked) R.drawable.ic_layer_lock else R.drawable.ic_layer_unlock,
                                    startPadding = ADVANCED_INSET,
                                    onElementClick = onLock
                                )
                                // Drawn only when canClip, matching the 3-versus-2 count above;
                                // the subtitle reflects isClipped.
                                if (state.canClip) {
                                    ElementItem(
                                        titleRes = R.string.layers_clip_title,
                                        iconRes = null,
                                        subtitleRes = if (isClipped) R.string.layers_clip_desc_enabled else R.string.layers_clip_desc_disabled,
                                        startPadding = ADVANCED_INSET,
                                        large = true,
                                        onElementClick = onClip
                                    )
                                }
                                ElementItem(
                                    titleRes = gartevo.sketchar.base.R.string.artboard_settings_free_zoom_title,
                                    iconRes = gartevo.sketchar.base.R.drawable.legacy_ic_nav_menu_free_zoom,
                                    startPadding = ADVANCED_INSET,
                                    onElementClick = onOffset
                                )
                            }
                        }
                    }
                    // Stays composed while the animated height is above zero, so the collapse
                    // plays out before the list is removed.
                    if (blendListOpen || blendListHeight > 0) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(blendListHeight.dp)
                                .verticalScroll(rememberScrollState())
                        ) {
                            // Every BlendMode is listed by its enum name inside the animated
                            // height; the current one is fully black and the rest are dimmed to
                            // 55%.
                            BlendMode.entries.forEach { mode ->
                                Text(
                                    text = mode.name,
                                    color = if (mode == blendMode) Color.Black else Color.Black.copy(alpha = 0.55f),
                                    style = textP4mediumWhite,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onBlendModeChange(mode) }
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                )
                            }
                        }
                    }
                    // Delete sits last, below the blend list, for locked and unlocked layers.
                    if (state.delete) {
                        ElementItem(
                            titleRes = R.string.layer_delete,
                            iconRes = null,
                            onElementClick = deleteLayer
                        )
                    }
                }
            }
            // The caret sits to the right of the Surface, top-aligned in the row and pushed down
            // by pointerOffset.
            MenuPointer(SketcharColors.white, pointerOffset)
        }
    }
}

/** Right-pointing caret beside the menu, [offset] dp from its top, aimed at the tapped layer row. */
@Composable
private fun MenuPointer(color: Color, offset: Int) {
    // Top padding moves the caret down within the row; its size comes from the LayerLayoutMetrics
    // caret constants and RightCaretCanvas supplies the drawing.
    Canvas(
        modifier = Modifier
            .padding(top = offset.dp)
            .width(LayerLayoutMetrics.CARET_WIDTH.dp)
            .height(LayerLayoutMetrics.CARET_HEIGHT.dp),
        onDraw = RightCaretCanvas(color)
    )
}

/**
 * Clickable menu row: a leading spacer, a title with an optional subtitle taking the free width,
 * an optional trailing icon, and a 16 dp end gap. Rows are at least 44 dp tall, or 66 dp when
 * large for two-line entries; string and drawable ids are resolved during composition.
 */
@Composable
fun ElementItem(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int?,
    textColor: Color = Color.Black,
    background: Color = SketcharColors.white,
    @StringRes subtitleRes: Int? = null,
    startPadding: Int = 0,
    large: Boolean = false,
    modifier: Modifier = Modifier,
    onElementClick: () -> Unit
) {
    // The click lambda is remembered per onElementClick instance, so a new callback replaces it;
    // the caller's modifier sits between click handling and the background.
    Row(
        modifier = Modifier
            .heightIn(min = if (large) 66.dp else 44.dp)
            .fillMaxWidth()
            .clickable(onClick = remember(onElementClick) { { onElementClick() } })
            .then(modifier)
            .background(background),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // startPadding adds to the base inset, so 0 gives 16 dp and ADVANCED_INSET gives 32 dp.
        Spacer(Modifier.width((startPadding + ADVANCED_INSET).dp))
        // Title + optional subtitle
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp)
        ) {
            Text(
                text = stringResource(titleRes),
                color = textColor,
                style = textP4mediumWhite,
            )
            // The subtitle is only shown for rows without an icon
            if (iconRes == null && subtitleRes != null) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = stringResource(subtitleRes),
                    color = Color.Black.copy(alpha = 0.55f),
                    style = textP4mediumWhite,
                )
            }
        }
        // The icon and its 8 dp gap appear only when iconRes is set, which also suppresses the
        // subtitle above.
        if (iconRes != null) {
            Spacer(Modifier.width(8.dp))
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
            )
        }
        Spacer(Modifier.width(16.dp))
    }
}
