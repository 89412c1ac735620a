/*
 * Shows the ar_grid drawable across the full width, cropped to fill its bounds, and can only be
 * called from inside an AnimatedVisibility content block.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R

@Composable
fun AnimatedVisibilityScope.ArGridContent() {
    // A null content description marks the grid as decorative for accessibility services.
    Image(
        painterResource(R.drawable.ar_grid),
        null,
        Modifier
            .fillMaxWidth(1f),
        contentScale = ContentScale.Crop
    )
}
