/*
 * Adds bottom padding equal to TransparentSystemBarsBaseActivity.getBottomMargin(), which is read
 * as pixels and converted to dp with the current composition density.
 */
package gartevo.sketchar.ui.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

fun Modifier.bottomBarPadding() = composed { this.then(
    Modifier.padding(bottom = LocalDensity.current.run {
        TransparentSystemBarsBaseActivity.getBottomMargin().toDp()
    }))
}
