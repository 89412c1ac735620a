/*
 * Renders a square image, cropped to fill and clipped to 12 dp rounded corners, inside an
 * AnimatedContent slot; the instance lambda passes the target URL to renderImage, which hands it
 * to ImageLoader.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

object ImageCardLambda {
    val instance: @Composable AnimatedContentScope.(String) -> Unit = { targetUrl ->
        renderImage(this, targetUrl)
    }
}

@Composable
private fun renderImage(scope: AnimatedContentScope, targetUrl: String) {
    // Passing true to aspectRatio makes the 1:1 ratio try the incoming height constraints before
    // the width ones.
    ImageLoader(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f, true).clip(RoundedCornerShape(12.dp)),
        url = targetUrl,
        scale = ContentScale.Crop
    )
}
