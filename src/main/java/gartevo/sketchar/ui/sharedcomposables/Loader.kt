/*
 * Draws two full-screen loading overlays, each a 30% black tint with an empty click handler from
 * noGlitchClickable. LoaderInCenter plays an animated drawable through Fresco, while
 * LoaderProgress shows a ring that eases toward the caller's progress value.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.facebook.drawee.backends.pipeline.Fresco
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor

/**
 * Takes no parameters, so the preview annotation can render it directly.
 */
@Composable
@Preview
fun LoaderInCenter() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noGlitchClickable {}
            .background(Color.Black.copy(alpha = 0.3f)),
    ) {
        FrescoWebImage(
            {
                // The res scheme finds the drawable by app package and resource id, and auto-play
                // starts the animation once the image loads.
                Fresco.newDraweeControllerBuilder()
                    .setUri("res://gartevo.sketchar/${R.drawable.app_icon_loader_30_dec}")
                    .setAutoPlayAnimations(true)
            },
            Modifier
                .width(56.dp)
                .height(75.dp)
                .align(Alignment.Center),
        )
    }
}

@Composable
fun LoaderProgress(progress: Float) {
    // Each new progress value animates from the value now shown over 300 ms, so a jump from 0.2 to
    // 0.6 sweeps through the values between instead of snapping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        label = "progress"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .noGlitchClickable {}
            .background(Color.Black.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        // Material reads progress as 0 to 1, where 1 is a full circle. Background comes before
        // padding, so the white disc fills all 48 dp and the ring sits 8 dp inside it.
        CircularProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .size(48.dp)
                .background(
                    Color.White.copy(alpha = 0.9f),
                    CircleShape
                )
                .padding(8.dp),
            color = sketcharARBlueColor,
            strokeWidth = 4.dp
        )
    }
}
