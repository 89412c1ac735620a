/*
 * Full-screen overlays that dim the screen to show loading or progress, plus a thin progress bar.
 * ImageLoadingBox centres an animated loader drawn by Fresco. AnimatedProgressBox centres a
 * circular indicator that shows a fraction. The progress composables pass the raw value through
 * animateFloatAsState, so callers only supply the latest value and the drawn value slides toward
 * it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import gartevo.sketchar.R
import com.facebook.drawee.backends.pipeline.Fresco
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage
import gartevo.sketchar.shared.ui.getSketcharARBlueColor
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ImageLoadingBox() {
    // Black at 30% alpha over the whole area; the loader image is drawn above this layer.
    Box(
        modifier = Modifier.fillMaxSize().throttledClickable(onClick = EmptyClickHandler)
            .background(Color.Black.copy(alpha = 0.3f))
    ) {
        // setAutoPlayAnimations starts an animated loader as soon as it loads, with no start call;
        // the image keeps a fixed 56 by 75 dp box at the centre.
        FrescoWebImage(
            controllerBuilder = {
                // The loader drawable is addressed by its resource id through the res scheme.
                Fresco.newDraweeControllerBuilder()
                    .setUri("res://gartevo.sketchar/${R.drawable.loader}")
                    .setAutoPlayAnimations(true)
            },
            modifier = Modifier.width(56.dp).height(75.dp).align(Alignment.Center)
        )
    }
}

@Composable
fun AnimatedProgressBox(progress: Float) {
    // Each new progress starts a 300 ms linear run from the value shown now: going from 0.2 to 0.6
    // shows about 0.4 at 150 ms. No clamping is done here, so values outside 0..1 reach the
    // indicator as they are.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "progress"
    )

    Box(
        modifier = Modifier.fillMaxSize().throttledClickable(onClick = {})
            .background(Color.Black.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters: the white disc fills the full 48 dp, then the padding shrinks
        // the ring's area to 32 dp, leaving an 8 dp white margin around the 4 dp stroke.
        CircularProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier.size(48.dp).background(Color.White.copy(alpha = 0.9f), CircleShape).padding(8.dp),
            color = getSketcharARBlueColor(),
            strokeWidth = 4.dp
        )
    }
}

/** A full-width bar that moves to each new progress (0..1) over 300 ms, as AnimatedProgressBox does. */
@Composable
fun AnimatedLinearProgress(progress: Float) {
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "progress"
    )
    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = Modifier.fillMaxWidth().height(4.dp),
        color = getSketcharARBlueColor()
    )
}
