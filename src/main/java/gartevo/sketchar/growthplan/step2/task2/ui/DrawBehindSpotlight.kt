/*
 * Draws a pulsing spotlight as two circles behind an empty box, each growing and fading as its
 * looping animation runs from 0 to 1. The draw block reads both animation values, so each frame
 * redraws the circles at their current radius and alpha.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
fun DrawBehindSpotlight(modifier: Modifier = Modifier) {
    val density = LocalDensity.current.density
    // Each cycle waits 1000 ms, runs 400 ms at constant speed, then restarts from 0.
    val infiniteT450 = infiniteRepeatable(
        animation = TweenSpec<Float>(durationMillis = 400, delay = 1000, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )
    val infiniteT450_2 = infiniteRepeatable(
        animation = TweenSpec<Float>(durationMillis = 400, delay = 1000, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )
    // Remembered so recomposition keeps the same animation and the LaunchedEffect key stays
    // stable.
    val waveAnim = remember {
        Animatable(0f)
    }
    val waveAnim2 = remember {
        Animatable(0f)
    }
    LaunchedEffect(key1 = waveAnim) {
        waveAnim.animateTo(1f, infiniteT450)
    }
    // The second wave starts slightly later so the two circles pulse out of phase
    LaunchedEffect(key1 = waveAnim2) {
        delay(200)
        waveAnim2.animateTo(1f, infiniteT450_2)
    }
    Box(
        modifier = Modifier
            .zIndex(1f)
            .drawBehind {
                // Radius goes from 35 dp times 0.33, about 11.6 dp, at value 0 to about 46.6 dp at
                // 1, while alpha falls from 0.5 to 0.
                drawCircle(
                    color = SketcharColors.sketcharARBlueColorTr,
                    radius = density * 35f * (waveAnim.value + 0.33f),
                    alpha = (1 - waveAnim.value) / 2f
                )
                drawCircle(
                    color = SketcharColors.sketcharARBlueColorTr,
                    radius = density * 35f * (waveAnim2.value + 0.33f),
                    alpha = (1 - waveAnim2.value) / 2f
                )
            }
            .then(modifier)
    ) {}
}
