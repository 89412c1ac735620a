/*
 * Shows a panel that slides up from the bottom while visibility is true, with a close button, an
 * optional title and caller content. The panel never changes visibility itself; it reports closing
 * through onClose, either from a tap on the close button or after a downward drag settles on the
 * closed anchor. The swipe state moves between anchor 0, open in place, and anchor 1, offset down
 * by the panel's full height. Reaching anchor 1 starts SlideDownMenuSwipeCoroutine with onClose
 * and that state.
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
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.shared.ui.extension.dropShadow
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showSlideDownPanel(
    visibility: Boolean,
    @StringRes text: Int?,
    height: Int,
    onClose: () -> Unit,
    dark: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Starts at anchor 0, the undragged position, and is remembered across recompositions.
    val modalSwipeableState = rememberSwipeableState(0)
    // The effect is entered only while the drag rests on anchor 1; keyed on the state object, it
    // launches once and is cancelled if the value leaves 1 and this branch drops out of
    // composition.
    if (modalSwipeableState.currentValue == 1) {
        LaunchedEffect(modalSwipeableState) {
            SlideDownMenuSwipeCoroutine(onClose, modalSwipeableState)
        }
    }
    val density = LocalDensity.current
    // Anchors map pixel offsets to states: with height 300 at density 2.75, state 1 sits at 825
    // px, so the panel must be dragged down its own height to close.
    val anchors = mapOf(
        0f to 0,
        with(density) {
            // The height parameter is in dp, matching the height modifier below, so it is scaled
            // to pixels here.
            height * density.density
        } to 1
    )
    val backgroundColor = if (dark) {
        Color(0xFF575757)
    } else {
        Color.White
    }
    // Only the dark panel extends its background below the system bar
    val bottomPadding = if (dark) {
        // The margin value is treated as pixels and converted to dp for BottomInsetPanelDrawer.
        with(density) { TransparentSystemBarsBaseActivity.getBottomMargin().toDp() }
    } else {
        0.dp
    }
    // Both slides offset by the full content height, so the panel enters from the bottom edge and
    // leaves past it.
    AnimatedVisibility(visible = visibility, modifier = modifier,
        enter = slideInVertically { h -> h },
        exit = slideOutVertically { h -> h }) {
        // With a 0.5 fractional threshold, a drag released past half the distance between the
        // anchors settles on the farther one. Shadow and rounded background come before the height
        // modifier, and the drawer paints the bottom inset in the same colour.
        Box(
            contentAlignment = Alignment.TopEnd,
            modifier = Modifier
                .swipeable(
                    modalSwipeableState,
                    anchors,
                    Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) },
                    resistance = null
                )
                .dropShadow(
                    offsetX = 0f,
                    offsetY = 24f,
                    blur = 30f,
                    spread = (6f),
                    color = Color(32, 64, 255, 50))
                .background(backgroundColor, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .height(height.dp)
                .drawWithContent(BottomInsetPanelDrawer(bottomPadding, backgroundColor))
        ) {
            // On the dark panel the close icon is tinted white so it stays visible.
            Image(
                painter = painterResource(id = R.drawable.close_button_figma_small_black),
                contentDescription = "slidedown_close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(18.dp)
                    .throttledClickable(onClick = { onClose() }),
                colorFilter = if (dark) ColorFilter.tint(Color.White) else null
            )
            // The title is shown only when a string resource id is given.
            text?.let {
                Text(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(vertical = 16.dp, horizontal = 42.dp),
                    text = stringResource(it),
                    color = if (dark) Color.White else Color.Black,
                    style = textP3mediumThemed
                )
            }
            // Caller content comes last in the Box, so it draws above the close button and title
            // where they overlap.
            content()
        }
    }
}
