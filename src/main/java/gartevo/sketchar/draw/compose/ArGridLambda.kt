/*
 * Holds a composable that draws the ar_grid drawable over the whole available area, for use inside
 * an AnimatedVisibility content block.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R

internal object ArGridLambda {

    @Composable
    fun AnimatedVisibilityScope.drawGrid() {
        // FillBounds scales width and height separately, so the grid stretches to the container's
        // aspect ratio; a null contentDescription marks the image as decorative.
        Image(
            contentDescription = null,
            painter = painterResource(id = R.drawable.ar_grid),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

    }
}
