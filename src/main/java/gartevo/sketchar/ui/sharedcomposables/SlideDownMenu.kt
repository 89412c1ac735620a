/*
 * A bottom sheet that slides up from below when visible becomes true and can be dismissed by
 * dragging it down or tapping its close icon. Its swipe state has two anchors: 0 is the open
 * position and 1 is the closed position, one sheet height lower. When a drag settles at 1, an
 * effect calls onClose and snaps back to 0, so the sheet opens in place next time. The caller owns
 * visibility: onClose has to set visible to false, or the snapped-back sheet stays on screen.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.collections.mapOf

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.extension.shadowRoundRect

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SlideDownMenu(
    visible: Boolean,
    @StringRes titleRes: Int?,
    height: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Kept outside AnimatedVisibility so the state survives while the sheet is hidden; 0 is the
    // open anchor.
    val swipeableState = rememberSwipeableState(initialValue = 0)
    // Swiped down to the closed anchor: notify and reset the state
    if (swipeableState.currentValue == 1) {
        // The key never changes, so the effect runs each time this block enters composition;
        // snapTo(0) removes the block, letting a later swipe start it again.
        LaunchedEffect(key1 = swipeableState) {
            onClose()
            swipeableState.snapTo(0)
        }
    }
    // Offsets of the full height move the sheet in from, and out to, just below its resting place.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // Anchor values are pixels while height is in dp: with height 167 at density 2.0 the
        // closed anchor is 334 px, the sheet's full drawn height.
        val swipeableAnchors = mapOf(
            0f to 0,
            height * LocalDensity.current.density to 1
        )
        val swipeableModifier = Modifier
            .swipeable(
                state = swipeableState,
                anchors = swipeableAnchors,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                orientation = Orientation.Vertical
            )
        val shadowSwipeableModifier = swipeableModifier.shadowRoundRect(cornerRadius = 24.dp, blurRadius = 30.dp, color = Color(0x20, 0x40, 0xFF, 0x32))
        val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        // The same height value sets both this dp height and the closed anchor, keeping the drag
        // distance equal to the sheet's height.
        Box(
            modifier = shadowSwipeableModifier
                .background(Color.White, shape)
                .height(height.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.close_button_figma_small_black),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .noGlitchClickable(onClick = { onClose() })
            )
            if (titleRes != null) {
                Text(
                    text = stringResource(id = titleRes),
                    style = textP3medium,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(vertical = 16.dp, horizontal = 42.dp)
                )
            }
            // Content is drawn last, so it sits above the icon and title, starting at the
            // top-start corner.
            content()
        }
    }
}

@Preview
@Composable
fun SlideDownMenuPreview() {
    // Empty content shows only the close icon and title.
    SlideDownMenu(
        visible = true,
        titleRes = R.string.brush_opacity_title,
        height = 167,
        onClose = {}
    ) {

    }
}
