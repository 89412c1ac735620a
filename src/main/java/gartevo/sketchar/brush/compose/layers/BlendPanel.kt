/*
 * Shows a bottom panel where the user picks a blend mode by scrolling a horizontal wheel of every
 * BlendMode entry, the item nearest the centre being the selection. The panel slides in and out
 * from the bottom with state.visible, and dragging it down past half its height calls onClose. Two
 * effects keep the wheel and state.current in step: one scrolls the wheel to the current mode when
 * the panel opens or the mode changes, and the other reports the centred mode through onPick, but
 * only after that first scroll has run. The header buttons call onClose and onLayers.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Height in dp of the panel's own content; the bottom system bar height is added to it to get the
 * full panel height.
 */
const val BLEND_PANEL_HEIGHT = 176
private const val HEADER_HEIGHT = 56
private const val WHEEL_ROW_HEIGHT = 40

/**
 * Blend mode panel shown at the bottom; swiping it down closes it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BlendPanel(
    state: BlendMenuState,
    onClose: () -> Unit,
    onPick: (BlendMode) -> Unit,
    onLayers: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // The bottom margin is treated as pixels, converted to dp and truncated to a whole number; for
    // example 126 px at density 3 gives 42 dp.
    val bottomBarHeight = with(density) { TransparentSystemBarsBaseActivity.getBottomMargin().toDp() }.value.toInt()
    // With a 42 dp bar this is 42 + 176 = 218 dp.
    val panelTotalHeightDp = bottomBarHeight + BLEND_PANEL_HEIGHT
    // Anchor value 0 is the resting, open position and 1 is dragged fully down.
    val swipeableState = rememberSwipeableState(initialValue = 0)

    // Swiped down to the second anchor: close the panel
    if (swipeableState.currentValue == 1) {
        // Runs once each time the branch above enters composition. Snapping back to 0 makes the
        // branch leave composition again, so the next time the panel is shown it starts at rest
        // rather than at the closed anchor.
        LaunchedEffect(swipeableState) {
            onClose()
            swipeableState.snapTo(0)
        }
    }

    // Both the enter and exit offsets equal the full height, so the panel travels entirely off the
    // bottom edge.
    AnimatedVisibility(
        visible = state.visible,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = { fullHeight -> fullHeight }
        ),
        exit = slideOutVertically(
            targetOffsetY = { fullHeight -> fullHeight }
        )
    ) {
        // Anchors are in pixels: 0 for open, and the full panel height for closed, for example 3 ×
        // 218 = 654 px.
        val anchors = mapOf(
            0f to 0,
            LocalDensity.current.density * panelTotalHeightDp to 1
        )
        val panelColor = Color(0xFF575757)
        val bottomBarDp = bottomBarHeight.dp

        // With a 0.5 fractional threshold, a drag that is released past halfway settles at anchor
        // 1, about 327 px in the example above, which closes the panel.
        Box(
            modifier = Modifier
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) }
                )
                .coloredShadow(Color(32, 64, 255, 50), cornerRadius = 24.dp, blurRadius = 30.dp)
                .background(panelColor, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .height(panelTotalHeightDp.dp)
                .drawBehind {
                    // Keeps the panel colour under the panel's bottom edge
                    drawRect(
                        color = panelColor,
                        topLeft = Offset(0f, size.height),
                        size = Size(size.width, bottomBarDp.toPx())
                    )
                }
        ) {
            // Close button
            Image(
                painter = painterResource(R.drawable.close_button_figma_small_black),
                contentDescription = "blend_close",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .throttledClickable { onClose() },
                colorFilter = ColorFilter.tint(Color.White)
            )

            // Title
            Text(
                text = stringResource(R.string.canvas_layers_blend_mode),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 42.dp, vertical = 16.dp),
                color = Color.White,
                style = textP4mediumWhite
            )

            // Switch to layers
            Image(
                painter = painterResource(R.drawable.brush_layers_icon),
                contentDescription = "layers",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .height(24.dp)
                    .throttledClickable { onLayers() },
                colorFilter = ColorFilter.tint(Color.White)
            )

            // The wheel order, and the indices used below, follow the declaration order of the
            // entries.
            val modes = BlendMode.entries
            val lazyState = rememberLazyListState()
            // Index of the item closest to the centre of the wheel
            val centeredIndex = remember {
                // This compares each visible item's midpoint, offset + size / 2, with the viewport
                // centre. With a viewport from 0 to 1080 the centre is 540, so an item at offset
                // 500 with size 100 is 10 px away. If nothing is laid out yet, the result falls
                // back to index 0.
                derivedStateOf {
                    val layoutInfo = lazyState.layoutInfo
                    val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                    val closest = layoutInfo.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - center) }
                    (closest?.index ?: 0).coerceIn(0, modes.lastIndex)
                }
            }

            // Becomes true once the wheel has been brought to the current mode
            val synced = remember { mutableStateOf(false) }

            // Keyed on visibility and the current mode, so it runs when the panel opens and
            // whenever the mode changes from outside. synced is set even when no scroll is needed.
            LaunchedEffect(state.visible, state.current) {
                val index = modes.indexOf(state.current)
                if (index >= 0 && index != centeredIndex.value) {
                    // the item's start comes to the centre (the row's padding); half its width more centres it
                    lazyState.scrollToItem(index)
                    // Because the horizontal padding is half the screen width, scrollToItem puts
                    // the item's start edge at the centre. For a 120 px item, a further 60 px
                    // brings its middle there. If the item is not among the laid-out items, the
                    // extra nudge is skipped.
                    lazyState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.let { lazyState.scrollBy(it.size / 2f) }
                }
                synced.value = true
            }
            // The synced guard stops the initial index 0, read before the first scroll, from being
            // reported as a pick. The mode != current check avoids re-reporting the mode that is
            // already selected.
            LaunchedEffect(centeredIndex.value, state.visible) {
                val mode = modes[centeredIndex.value]
                if (synced.value && state.visible && mode != state.current) {
                    onPick(mode)
                }
            }

            // Snapping to the centre makes every fling come to rest with one item centred, which
            // is the item centeredIndex then reports.
            val flingBehavior = rememberSnapFlingBehavior(
                lazyListState = lazyState,
                snapPosition = SnapPosition.Center
            )

            // The row takes bottomBarHeight + 120 dp and is padded at the bottom by the bar
            // height, leaving 120 dp. The vertical content padding of 40 dp on each side then
            // leaves 40 dp for the items.
            LazyRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height((bottomBarHeight + 120).dp)
                    .padding(bottom = bottomBarHeight.dp),
                state = lazyState,
                // half the width on each side, so that the first and the last mode can be centred too
                contentPadding = PaddingValues(horizontal = (LocalConfiguration.current.screenWidthDp / 2).dp, vertical = 40.dp),
                flingBehavior = flingBehavior
            ) {
                // The highlight follows the centred item rather than state.current, so it updates
                // while the user is still scrolling.
                items(modes.size) { index ->
                    val mode = modes[index]
                    // A tap reports the mode directly. Once the caller updates state.current, the
                    // scroll effect above brings the tapped item to the centre.
                    BlendModeItem(
                        textRes = mode.titleRes(),
                        selected = index == centeredIndex.value,
                        onClick = { onPick(mode) }
                    )
                }
            }
        }
    }
}
