/*
 * Spacers whose heights match the bottom and top margins reported by
 * TransparentSystemBarsBaseActivity. Each margin is converted from pixels to dp with the current
 * density.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

@Composable
fun FooterSpacer() {
    Spacer(
        modifier = Modifier.height(
            with(LocalDensity.current) {
                // toDp divides the pixel margin by the density, e.g. 96 px at density 3 gives 32
                // dp.
                TransparentSystemBarsBaseActivity.getBottomMargin().toDp()
            }
        )
    )
}

@Composable
fun HeaderSpacer() {
    Spacer(
        modifier = Modifier.height(
            with(LocalDensity.current) {
                // Same conversion as the footer, but for the top margin.
                TransparentSystemBarsBaseActivity.getTopMargin().toDp()
            }
        )
    )
}
