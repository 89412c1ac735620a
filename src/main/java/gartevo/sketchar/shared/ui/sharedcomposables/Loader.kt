/*
 * Provides two full-screen loading overlays. Both dim the screen with translucent black and take
 * taps with an empty handler, so content underneath cannot be clicked while they show. One shows
 * an animated drawable through Fresco, and the other shows a circular indicator that fills with
 * progress.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.facebook.drawee.backends.pipeline.Fresco
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage
import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor

@Preview
@Composable
fun LoaderInCenter() {
    // The box aligns content to TopStart, but the image sets its own align(Center), so it still
    // sits in the middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            // Empty handler: the overlay intercepts clicks
            .noGlitchClickable { }
            .background(Color.Black.copy(alpha = 0.3f)),
        contentAlignment = Alignment.TopStart
    ) {
        FrescoWebImage(
            {
                // The builder is passed as a lambda for FrescoWebImage to use, and autoplay starts
                // the animation as soon as it loads.
                Fresco.newDraweeControllerBuilder().apply {
                    // The drawable is addressed by its resource id, using the res scheme with the
                    // package name as authority.
                    setUri("res://gartevo.sketchar/${R.drawable.loader}")
                    setAutoPlayAnimations(true)
                }
            },
            modifier = Modifier
                .width(56.dp)
                .height(75.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun LoaderProgress(progress: Float) {
    // Each new progress value tweens from the value currently shown over 300 ms, so a jump from
    // 0.2 to 0.8 fills smoothly instead of snapping.
    val animatedProgress = animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            300,
            easing = FastOutSlowInEasing
        ), label = "progress"
    )


    Box(
        modifier = Modifier
            .fillMaxSize()
            // Empty handler: the overlay intercepts clicks
            .noGlitchClickable { }
            .background(Color.Black.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        // The background is applied before the padding, so the white circle spans the full 48dp
        // and the ring is drawn 8dp inside it.
        CircularProgressIndicator(
            progress = animatedProgress.value,
            modifier = Modifier
                .size(48.dp)
                .background(Color.White.copy(alpha = 0.9f), CircleShape)
                .padding(8.dp),
            color = sketcharARBlueColor,
            strokeWidth = 4.dp
        )
    }
}
