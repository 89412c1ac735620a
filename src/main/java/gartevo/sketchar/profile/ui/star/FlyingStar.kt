/*
 * Animates copies of a star image from a source spot to the target in StarState.coordinates. The
 * first overload measures where its static star sits in root coordinates and passes that to the
 * second overload as the start point. The second overload places an anchor Box with a high zIndex
 * to learn its own root origin. It then composes one Star for each index marked FLYING. Each Star
 * converts both root points into offsets relative to that anchor. It animates x and y together and
 * reports its index through onAnimationEnded.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.profile.stars.StarFlightState
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun FlyingStar(
    starState: State<StarState>,
    starId: Int = R.drawable.paywall_star_one,
    onAnimationEnded: (Int) -> Unit,
) {
    // Holds the static star's root position, refreshed on every layout pass, and stays Zero until
    // the first measurement.
    val initOffset = remember { mutableStateOf(IntOffset.Zero) }
    ImageLoader(starId, Modifier.onGloballyPositioned {
        val xy = it.positionInRoot()
        initOffset.value = IntOffset(xy.x.toInt(), xy.y.toInt())
    })
    FlyingStar(starState, initOffset, onAnimationEnded = onAnimationEnded)
}

/**
 * Показывает летящую звезду
 * Ее таргер и состояние берет из стейта
 * */
@Composable
fun FlyingStar(
    starState: State<StarState>,
    initOffset: MutableState<IntOffset>,
    onAnimationEnded: (Int) -> Unit,
) {
    // Nothing, not even the anchor, is composed while flyingCount is empty.
    if (starState.value.flyingCount.size > 0) {
        val currentOffset = remember { mutableStateOf(IntOffset.Zero) }
        Box(
            Modifier
                .zIndex(100f)
                .onGloballyPositioned {
                    val xy = it.positionInRoot()
                    currentOffset.value = IntOffset(xy.x.toInt(), xy.y.toInt())
                })

        // Zero means the anchor is not positioned yet, so Stars wait; their start offsets are
        // remembered once and would otherwise use a wrong origin.
        if (currentOffset.value != IntOffset.Zero)
            starState.value.flyingCount.withIndex().forEach { (ind, isFlying) ->
                if (isFlying == StarFlightState.FLYING) {
                    val coordinates = starState.value.coordinates
                    // Ties each Star's animation state to its index so changes to other entries do
                    // not reset it.
                    key(ind) {
                        Star(initOffset, currentOffset, coordinates, onAnimationEnded, ind)
                    }
                }
            }
    }
}

@Composable
private fun Star(
    initOffset: MutableState<IntOffset>,
    currentOffset: MutableState<IntOffset>,
    coordinates: Bounds,
    onAnimationEnded: (Int) -> Unit,
    ind: Int
) {
    // Target relative to the anchor: coordinates x 300 with anchor x 100 gives targetX 200.
    val targetX =
        remember(coordinates, currentOffset.value) { coordinates.offset.x.toFloat() - currentOffset.value.x }
    val targetY =
        remember(coordinates, currentOffset.value) { coordinates.offset.y.toFloat() - currentOffset.value.y }
    // The start is computed only once, so later changes to initOffset do not move a star already
    // in flight.
    val offsetX = remember { Animatable(initOffset.value.x.toFloat() - currentOffset.value.x) }
    val offsetY = remember { Animatable(initOffset.value.y.toFloat() - currentOffset.value.y) }
    ImageLoader(
        R.drawable.paywall_star_one,
        Modifier.offset {
            IntOffset(
                offsetX.value.toInt(),
                offsetY.value.toInt()
            )
        })
    // Restarts when the target or the anchor moves; animateTo continues from the current value.
    LaunchedEffect(coordinates.offset.y, coordinates.offset.x, currentOffset.value) {
        val xJob = launch {
            offsetX.animateTo(
                targetValue = targetX,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutLinearInEasing
                )
            )
        }
        val yJob = launch {
            offsetY.animateTo(
                targetValue = targetY,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutLinearInEasing
                )
            )
        }
        // The callback runs only after both axes finish, and a cancelled run never reports.
        xJob.join()
        yJob.join()
        onAnimationEnded(ind)
    }
}
