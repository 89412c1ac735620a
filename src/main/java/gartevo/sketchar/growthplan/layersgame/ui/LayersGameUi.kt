/*
 * Shows a tappable animated indicator centred on the point held in LayerOverlayState, over a
 * full-screen layer that can block touches. LayersGameButton picks two modifier chains from
 * isInteractionDisabled. When interaction is enabled, the full-size Box takes taps with an empty
 * handler, and the indicator sends press and click to the callbacks. When it is disabled, neither
 * chain has a click handler. LoadingIndicator repeats the same grow-and-fade cycle on two
 * Animatables, each driving one 108dp canvas.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.growthplan.layersgame.data.LayerOverlayState
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.pressClickable

@Composable
fun LayersGameButton(
    state: LayerOverlayState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onPress: () -> Unit,
) {
    // While interactive, a full-size layer swallows touches outside the target
    val interactionSourceModifier = if (state.isInteractionDisabled) {
        // Interaction is disabled, so this box has no click handler and touches reach whatever
        // lies beneath it.
        Modifier.fillMaxSize()
    } else {
        Modifier
            .fillMaxSize()
            .noRippleClickable {}
            .semantics(mergeDescendants = false) {}
    }

    // The fixed -54dp offset is half the 108dp canvas, so the indicator is centred on
    // state.position. For example, position (200, 300) puts its top-left corner at (146, 246). The
    // caller's modifier is applied after both offsets.
    val clickHandler = if (state.isInteractionDisabled) {
        Modifier
            .offset(-54.dp, -54.dp)
            .offset(
                state.position.x.dp,
                state.position.y.dp
            )
            .then(modifier)
    } else {
        // Same placement as above, but press and click are handled only on the indicator's own
        // bounds.
        Modifier
            .offset(-54.dp, -54.dp)
            .offset(
                state.position.x.dp,
                state.position.y.dp
            )
            .then(modifier)
            .pressClickable(onPress, onClick)
            .semantics(mergeDescendants = false) {}
    }

    // The blocking layer exists only while visible, so a hidden overlay never swallows taps.
    if (state.isVisible) {
        Box(modifier = interactionSourceModifier)
    }

    // The indicator animates in and out with state.isVisible, while the blocking Box appears and
    // disappears without animation.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = clickHandler,
    ) {
        LoadingIndicator()
    }
}

@Composable
fun LoadingIndicator() {
    // Each repeat waits 1000ms and then runs 400ms linearly from 0 to 1, so one cycle lasts 1400ms
    // and restarts at 0.
    val waveAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(
            durationMillis = 400,
            delayMillis = 1000,
            easing = LinearEasing
        ),
        repeatMode = RepeatMode.Restart,
    )
    val waveAnimation = waveAnimationSpec
    // This spec is identical to the first, so both rings move in lockstep.
    val waveAnimationSpec2 = infiniteRepeatable<Float>(
        animation = tween(
            durationMillis = 400,
            delayMillis = 1000,
            easing = LinearEasing
        ),
        repeatMode = RepeatMode.Restart,
    )
    val pulseAnimationSpec = waveAnimationSpec2

    // remember keeps each Animatable across recompositions. The LaunchedEffect keyed on it
    // therefore starts the endless animation once and cancels it when the indicator leaves
    // composition.
    val waveAnimation2 = remember { Animatable(0f) }
    val pulseAnimation = remember { Animatable(0f) }

    LaunchedEffect(waveAnimation2) {
        waveAnimation2.animateTo(targetValue = 1f, animationSpec = waveAnimation)
    }
    LaunchedEffect(pulseAnimation) {
        pulseAnimation.animateTo(targetValue = 1f, animationSpec = pulseAnimationSpec)
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .size(108.dp)
                .graphicsLayer {
                    // Scale and alpha sum to 1. At value 0.25, the ring is at quarter size and
                    // 0.75 opaque, and at 1 it is full size and invisible.
                    scaleX = waveAnimation2.value
                    scaleY = waveAnimation2.value
                    alpha = 1f - waveAnimation2.value
                },
            onDraw = {}
        )

        Canvas(
            modifier = Modifier
                .size(108.dp)
                .graphicsLayer {
                    scaleX = pulseAnimation.value
                    scaleY = pulseAnimation.value
                    alpha = 1f - pulseAnimation.value
                },
            onDraw = {}
        )
    }
}
