/*
 * Adds a vertical spacer whose height is the pixel value from
 * TransparentSystemBarsBaseActivity.getBottomMargin(), converted to dp.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

/**
 * Use this to add space below the status bar
 */
@Composable
fun statusBarSpacer() {
    val density = LocalDensity.current
    // The conversion uses the current composition density, so 63 px at density 2.625 becomes 24
    // dp.
    val topPaddingDp = with(density) { TransparentSystemBarsBaseActivity.getBottomMargin().toDp() }
    Spacer(modifier = Modifier.height(topPaddingDp))
}
