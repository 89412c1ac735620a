/*
 * Spacers whose heights come from pixel margins held by TransparentSystemBarsBaseActivity,
 * converted to dp with the current screen density.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

@Composable
fun StatusBarSpacer() {
    val density = LocalDensity.current
    val bottomMarginPx = TransparentSystemBarsBaseActivity.getBottomMargin()
    // toDp divides by the density, so 72 px at a density of 3 gives 24 dp.
    val bottomMarginDp = with(density) { bottomMarginPx.toDp() }

    Spacer(modifier = Modifier.height(bottomMarginDp))
}

@Composable
fun NavigationBarSpacer() {
    val density = LocalDensity.current
    val topMarginPx = TransparentSystemBarsBaseActivity.getTopMargin()
    // The same pixel-to-dp conversion, applied to the top margin.
    val topMarginDp = with(density) { topMarginPx.toDp() }

    Spacer(modifier = Modifier.height(topMarginDp))
}
