/*
 * Holds a composable lambda, run as AnimatedVisibility content, that draws the small black
 * close-button drawable as an Image.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R

internal object CloseButtonIconLambda {

    /**
     * A null contentDescription makes accessibility services treat this icon as decorative.
     */
    val closeButtonLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.close_button_figma_small_black),
            contentDescription = null
        )
    }
}
