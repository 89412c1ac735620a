/*
 * Shows a white panel with rounded top corners that slides up from below while visible is true and
 * slides back down when it turns false. The panel holds a close button, an optional title and
 * caller content. One swipe state is shared by the whole panel and the close logic. A vertical
 * drag released past halfway settles on the lower anchor, and the effect then calls onClose and
 * snaps the state back to 0.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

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
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SlideDownMenu(
    visible: Boolean,
    @StringRes titleRes: Int?,
    maxHeight: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Key 0 is the resting anchor and key 1 is the dragged-down anchor. The state is remembered
    // outside AnimatedVisibility, so it lasts while the panel is hidden.
    val state = rememberSwipeableState(0)

    // Swiped fully down: close the menu and reset the swipe state.
    if (state.currentValue == 1) {
        // Snapping back to 0 lets a later drag reach 1 again and run this effect again. Without it
        // the state would stay at 1 and the next show would start dismissed.
        LaunchedEffect(state) {
            onClose()
            state.snapTo(0)
        }
    }

    // The lambdas get the panel's own height, so it slides fully in from and out past its bottom
    // edge.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        // Changes dp into pixels for the anchors, for example 167 dp at density 2.0 gives 334 px.
        val maxHeightPx = maxHeight * LocalDensity.current.density
        // With the 0.5 fractional threshold and 334 px between anchors, a drag released past about
        // 167 px settles on key 1.
        val swipeableModifier = Modifier.swipeable(
            state = state,
            anchors = mapOf(0f to 0, maxHeightPx to 1),
            orientation = Orientation.Vertical,
            thresholds = { _, _ -> FractionalThreshold(0.5f) },
        )
        val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        // The fixed height matches the anchor distance of maxHeight dp.
        Box(
            Modifier
                .then(swipeableModifier)
                .shadowRoundRect(
                    color = Color(32, 64, 255, 50),
                    cornerRadius = 24.dp,
                    blurRadius = 30.dp,
                )
                .background(
                    color = Color.White,
                    shape = shape,
                )
                .height(maxHeight.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Calls onClose directly without touching the swipe state.
            Image(
                painter = painterResource(R.drawable.close_button_figma_small_black),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .noGlitchClickable { onClose() },
                contentDescription = null,
            )
            // The 42 dp side padding keeps the centred title clear of the close button.
            if (titleRes != null) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(horizontal = 42.dp, vertical = 16.dp),
                    style = textP3medium,
                )
            }
            // Content is drawn last at TopStart, so it overlaps the header unless it adds its own
            // padding.
            content()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
fun SlideDownMenuPreview() {
    // Preview with empty content at 167 dp.
    SlideDownMenu(
        visible = true,
        titleRes = R.string.brush_opacity_title,
        onClose = {},
        maxHeight = 167,
    ) {
    }
}
