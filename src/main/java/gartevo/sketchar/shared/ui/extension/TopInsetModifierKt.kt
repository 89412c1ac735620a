package gartevo.sketchar.shared.ui.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

// Pads the top by the activity's top margin when enabled, otherwise leaves the modifier unchanged.
fun Modifier.topInsetPadding(enabled: Boolean): Modifier = if (enabled) {
    composed {
        val density = LocalDensity.current
        // topMargin is taken as pixels and converted with the current density, e.g. 96 px at
        // density 2.0 gives 48 dp.
        then(Modifier.padding(top = with(density) { TransparentSystemBarsBaseActivity.getTopMargin().toDp() }))
    }
} else {
    composed {
        then(Modifier)
    }
}

// Pads the top by the status bar, so content starts below a top bar drawn edge to edge.
fun Modifier.topBarPadding(): Modifier = topInsetPadding(true)

// Pads the top by the status bar when enabled, as topInsetPadding does.
fun Modifier.statusBarsInsetPadding(enabled: Boolean): Modifier = topInsetPadding(enabled)
