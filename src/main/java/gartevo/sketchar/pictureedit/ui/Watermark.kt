/*
 * Draws a full-width strip whose background fades from transparent at the top to 20% black at the
 * bottom, with a white logo image centred on it. The Box takes its height from the logo, so the
 * gradient covers only that height.
 */
package gartevo.sketchar.pictureedit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun Watermark() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.2f),
                    )
                ),
            ),
        contentAlignment = Alignment.TopStart
    ) {
            // align(Center) overrides the Box's TopStart alignment for this child only.
            ImageLoader(resId = R.drawable.logo_white_made_with, modifier = Modifier.align(Alignment.Center))
    }
}
