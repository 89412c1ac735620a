/*
 * Draws a pulsing spotlight centred on a dp offset and shows or hides it with an animation, driven
 * by a state object. LayersGameSpotlight reads isVisible, isTransparent and offset from the state
 * and places a 108dp Spotlight so that its centre sits on that offset. When the state is not
 * transparent, it also places a box that fills the parent under the spotlight and attaches press
 * and click callbacks to the spotlight. Spotlight runs two identical looping scale-and-fade
 * animations, the second starting 200ms later, so the circles spread in staggered waves.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.growthplan.layersgame.data.LayersGameSpotlightState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onPress
import gartevo.sketchar.ui.sketcharARBlueColorTr

@Composable
fun LayersGameSpotlight(
    state: LayersGameSpotlightState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onPress: () -> Unit
) {
    // When the state is not transparent, the box that fills the parent gets noGlitchClickable with
    // an empty action. In transparent mode the box has no handler at all.
    val baseModifier = if (state.isTransparent) Modifier.fillMaxSize() else {
        Modifier.fillMaxSize()
            .noGlitchClickable({})
    }

    // Centers the 108dp spotlight on the given offset
    val rootModifier = if (state.isTransparent) {
        Modifier
            .offset((-54).dp, (-54).dp)
            .offset(state.offset.x.dp, state.offset.y.dp)
            .then(modifier)
    } else {
        // This uses the same placement as the transparent branch, and only this branch attaches
        // onPress with both callbacks.
        Modifier
            .offset((-54).dp, (-54).dp)
            .offset(state.offset.x.dp, state.offset.y.dp)
            .then(modifier)
            .onPress(onPress, onClick)
    }

    // This box is declared before AnimatedVisibility, so it sits under the spotlight, and it
    // appears or vanishes at once, without the enter or exit animation.
    if (state.isVisible) {
        Box(baseModifier)
    }

    AnimatedVisibility(state.isVisible, modifier = rootModifier) {
        Box(Modifier.fillMaxSize()){
            Spotlight()
        }
    }
}

@Preview
@Composable
fun LayersGameSpotlightPreview(){
    LayersGameSpotlight(LayersGameSpotlightState(true, IntOffset.Zero), Modifier,
        onClick = {},
        onPress = {}
    )
}

@Composable
fun Spotlight() {
    // Each cycle waits 1000ms, then grows from 0 to 1 over 400ms, and Restart jumps back to 0, so
    // a cycle lasts 1400ms.
    val pulseAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(400, delayMillis = 1000, easing = FastOutLinearInEasing),
        repeatMode = RepeatMode.Restart
    )

    val ringAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(400, delayMillis = 1000, easing = FastOutLinearInEasing),
        repeatMode = RepeatMode.Restart
    )


    val pulse = remember { Animatable(0f) }
    val ring = remember { Animatable(0f) }

    LaunchedEffect(pulse) {
        pulse.animateTo(1f, pulseAnimationSpec)
    }
    LaunchedEffect(ring) {
        // Both specs are identical, so this delay is the only thing that separates the ring's
        // waves from the pulse's.
        delay(200)
        ring.animateTo(1f, ringAnimationSpec)
    }

    Box(contentAlignment = Alignment.Center) {
        // Pulse circle
        Canvas(
            modifier = Modifier
                .size(108.dp)
                .graphicsLayer {
                    // At value 0 the circle is scaled to 0.33 (about 36dp) with alpha 0.5, and at
                    // value 1 it is scaled to 1.33 (about 144dp) with alpha 0.
                    scaleX = pulse.value + 0.33f
                    scaleY = pulse.value + 0.33f
                    alpha = (1 - pulse.value) / 2
                }
        ) {
            drawCircle(color = sketcharARBlueColorTr)
        }

        // Ring circle
        Canvas(
            modifier = Modifier
                .size(108.dp)
                .graphicsLayer {
                    scaleX = ring.value + 0.33f
                    scaleY = ring.value + 0.33f
                    alpha = (1 - ring.value) / 2
                }
        ) {
            drawCircle(color = sketcharARBlueColorTr)
        }
    }
}

@Preview
@Composable
fun SpotlightPreview(){
    Spotlight()
}
