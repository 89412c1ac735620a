/*
 * Draws a two-position toggle whose thumb is dragged or tapped between the ends of an image track,
 * swapping track and thumb images by state. A swipeable state holds one of two caller-given
 * values, anchored at 0 px and at the track width minus its height, and the thumb's horizontal
 * offset follows it. The caller hears of changes through onCheckedChanged. Taps report directly
 * and record the value, and drags report through an effect keyed on the current value, which skips
 * values already recorded.
 */
package gartevo.sketchar.contests.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomSwitch(
    height: Dp,
    width: Dp,
    padding: Dp,
    checkedTrackRes: Int,
    uncheckedTrackRes: Int,
    checkedThumbRes: Int,
    uncheckedThumbRes: Int,
    checkedValue: Int,
    uncheckedValue: Int,
    initialValue: Int,
    onCheckedChanged: (Boolean) -> Unit
) {
    // initialValue should equal checkedValue or uncheckedValue, since those are the only two
    // anchors the state can settle on.
    val swipeableState = rememberSwipeableState(initialValue)
    // The thumb is a square of side height, so it can travel width minus height; for example,
    // 52.dp by 28.dp at density 2 gives 48 px.
    val sizePx = with(LocalDensity.current) { (width - height).toPx() }
    val anchors = mapOf(0f to uncheckedValue, sizePx to checkedValue)  // Maps anchor points (in px) to states
    val scope = rememberCoroutineScope()
    // Last value passed to onCheckedChanged, so a drag that settles on the other end reports once.
    val reportedValue = remember { mutableStateOf(swipeableState.currentValue) }
    // The effect restarts on each change of currentValue. The comparison against reportedValue
    // keeps a tap, already reported by the click handler, from being reported a second time here.
    LaunchedEffect(swipeableState.currentValue) {
        if (swipeableState.currentValue != reportedValue.value) {
            reportedValue.value = swipeableState.currentValue
            // Any value other than uncheckedValue is reported as true.
            onCheckedChanged(swipeableState.currentValue != uncheckedValue)
        }
    }
    Row(
        modifier = Modifier
            .height(height)
            .width(width)
            .clip(RoundedCornerShape(height))
            .background(Color.Transparent)
            .paint(
                painter = painterResource(
                    id = when (swipeableState.currentValue) {
                        // The image is chosen from currentValue, not from the drag offset, and
                        // every value except uncheckedValue shows the checked track.
                        uncheckedValue -> uncheckedTrackRes
                        else -> checkedTrackRes
                    }
                ),
                contentScale = ContentScale.FillBounds
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Offset comes before swipeable, so the drag area moves with the thumb. The size is height
        // by height, with padding insetting the clipped thumb image inside that square.
        Box(
            modifier = Modifier
                .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Horizontal,
                    thresholds = { _, _ -> FractionalThreshold(0.3f) }
                )
                .size(height)
                .padding(all = padding)
                .clip(RoundedCornerShape(50))
                .paint(
                    painter = painterResource(
                        id = when (swipeableState.currentValue) {
                            // The same rule as the track applies: only uncheckedValue shows the
                            // unchecked thumb.
                            uncheckedValue -> uncheckedThumbRes
                            else -> checkedThumbRes
                        }
                    ),
                    contentScale = ContentScale.FillBounds
                )
                .clickable {
                    // animateTo suspends until the thumb arrives. reportedValue is set before the
                    // effect on the new currentValue compares, so the tap is reported only once.
                    scope.launch {
                        if (swipeableState.currentValue == uncheckedValue) {
                            swipeableState.animateTo(checkedValue)
                            reportedValue.value = checkedValue
                            onCheckedChanged.invoke(true)
                        } else {
                            swipeableState.animateTo(uncheckedValue)
                            reportedValue.value = uncheckedValue
                            onCheckedChanged.invoke(false)
                        }
                    }
                }
        )
    }
}
