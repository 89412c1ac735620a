/*
 * Shows the image at the target URL as AnimatedContent content, fitted into a square with rounded
 * 12.dp corners.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

/**
 * After fillMaxSize, aspectRatio with matchHeightConstraintsFirst sizes the square from the height
 * first. ContentScale.Fit then keeps the whole image visible inside that square.
 */
internal val UrlContentLambda: @Composable AnimatedContentScope.(targetUrl: String) -> Unit = { targetUrl ->
        UrlImage(
            targetUrl,
            modifier =
                Modifier
                    .fillMaxSize(1f)
                    .aspectRatio(1f, matchHeightConstraintsFirst = true)
                    .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Fit
        )
    }
