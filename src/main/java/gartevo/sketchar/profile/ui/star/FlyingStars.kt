/*
 * Animates star images that fly from a button's on-screen position to a target position held in
 * the star state. StarsButton records its image's root position in a shared MutableState and
 * passes it to FlyingStars. FlyingStars records its Spacer's root position and renders one
 * FlyingStar for each FLYING entry. Each FlyingStar measures its offsets from that Spacer and
 * reports its index through onAnimationEnded once both axes finish.
 */
package gartevo.sketchar.profile.ui.star

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.profile.stars.StarFlightState
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun FlyingStars(
    starState: State<StarState>,
    initOffset: MutableState<IntOffset>,
    onAnimationEnded: (Int) -> Unit,
) {

    if (starState.value.flyingCount.isNotEmpty()) {
        // Root position of the Spacer, which FlyingStar subtracts from both the start and the
        // target positions.
        val currentOffset = remember { mutableStateOf(IntOffset.Zero) }
        val currentOffsetCapture = remember {
            object: (LayoutCoordinates) -> Unit {
                override fun invoke(coordinates: LayoutCoordinates) {
                    currentOffset.value = coordinates.positionInRoot().round()
                }
            }
        }
        Spacer(modifier = Modifier.zIndex(100f).onGloballyPositioned(currentOffsetCapture))
        // Zero means no layout pass has reported the Spacer's position yet, so stars wait rather
        // than computing offsets against the origin.
        if (currentOffset.value != IntOffset.Zero) {
            starState.value.flyingCount.forEachIndexed { index, value ->
                if (value == StarFlightState.FLYING) {
                    // Keying by index ties each star's remembered Animatables and effect to its
                    // own slot when other entries change.
                    key(index) {
                        FlyingStar(
                            initOffset,
                            currentOffset,
                            starState.value.coordinates, onAnimationEnded, index)
                    }
                }
            }
        }
    }
}

@Composable
fun StarsButton(
    starState: State<StarState>,
    @DrawableRes drawable: Int = R.drawable.paywall_star_one,
    onAnimationEnded: (Int) -> Unit
) {
    val initOffset = remember { mutableStateOf(IntOffset.Zero) }
    val initOffsetCapture = remember {
        object: (LayoutCoordinates) -> Unit {
            override fun invoke(coordinates: LayoutCoordinates) {
                initOffset.value = coordinates.positionInRoot().round()
            }
        }
    }

    ResourceImage(
        drawable,
        modifier = Modifier.onGloballyPositioned(initOffsetCapture),
    )

    FlyingStars(
        starState,
        initOffset,
        onAnimationEnded
    )
}

@Composable
fun FlyingStar(
    initOffset: MutableState<IntOffset>,
    currentOffset: MutableState<IntOffset>,
    coords: Bounds,
    onAnimationEnded: (Int) -> Unit,
    ind: Int
) {
    // Example: coords x 500 with the Spacer at x 100 gives a target of 400.
    val targetX = remember(currentOffset.value, coords) {
        coords.offset.x.toFloat() - currentOffset.value.x
    }
    val targetY = remember(currentOffset.value, coords) {
        coords.offset.y.toFloat() - currentOffset.value.y
    }

    // With no keys, the start is computed once, so later changes to initOffset or currentOffset do
    // not move it.
    val offsetX = remember() {
        Animatable(initOffset.value.x.toFloat() - currentOffset.value.x)
    }
    val offsetY = remember() {
        Animatable(initOffset.value.y.toFloat() - currentOffset.value.y)
    }
    ResourceImage(
        resId = R.drawable.paywall_star_one,
        modifier = Modifier.offset {
            IntOffset(
                offsetX.value.roundToInt(),
                offsetY.value.roundToInt(),
            )
        },
    )


    // A key change cancels the running jobs before their joins return, so onAnimationEnded fires
    // only after an uncancelled run.
    LaunchedEffect(
        coords.offset.y,
        coords.offset.x,
        currentOffset.value
    ) {
        val xJob = launch {
            offsetX.animateTo(
                targetX,
                animationSpec = keyframes {
                    // After the 2500 ms delay, the value sits at half the target between 1200 and
                    // 1400 ms, reaches the target at 1500 ms and holds it until 3500 ms. With
                    // targetX 400, that is 200, then 400, about 6000 ms after launch.
                    durationMillis = 3500
                    delayMillis = 2500
                    targetX at 0
                    targetX / 2 at 1200
                    targetX / 2 at 1400
                    targetX at 1500 with FastOutSlowInEasing
                }
            )
        }

        val yJob = launch {
            offsetY.animateTo(
                targetY,
                animationSpec = keyframes {
                    durationMillis = 3500
                    delayMillis = 2500
                    targetY at 0
                    targetY / 2 at 1200
                    targetY / 2 at 1400
                    targetY at 1500 with FastOutSlowInEasing
                }
            )
        }

        xJob.join()
        yJob.join()
        onAnimationEnded(ind)
    }

}
