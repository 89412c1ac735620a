/*
 * Reserves blank height equal to the activity's reported bottom margin, converting that pixel
 * value to dp with the current screen density.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

@Composable
fun BottomBarSpacer(){
    Spacer(Modifier.height(with(LocalDensity.current){ TransparentSystemBarsBaseActivity.getBottomMargin().toDp() })
    )
}
