/*
 * Draws a banner that centres a branding image on a vertical gradient running from yellow to
 * translucent black, with the banner covering a caller-chosen share of the width.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun showLogo(width: Float) {
    Box(modifier = Modifier.fillMaxWidth(1f)) {
        // width is a fraction of the full-width outer box, so 0.6 gives a band 60% as wide, pinned
        // to the bottom centre.
        Box(modifier = Modifier.fillMaxWidth(width).fillMaxHeight(1f).background(Brush.verticalGradient(listOf(Color.Yellow, Color.Black.copy(alpha = 0.2f)))).align(Alignment.BottomCenter)) {
            ResourceImage(R.drawable.logo_white_made_with, modifier = Modifier.align(Alignment.Center))
        }
    }
}
