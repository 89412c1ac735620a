package gartevo.sketchar.shared.ui.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

// Utility functions for composing modifiers based on runtime conditions.

/**
* Automatically add bottom system bar padding if [shouldAdd] is true.
*/
fun Modifier.systemBarsPaddingIf(shouldAdd: Boolean): Modifier {
    // Both branches go through composed, so the chain has the same shape whichever flag is
    // passed; the false branch adds no padding
    if (!shouldAdd) return this.composed { this.then(Modifier) }

    return this.composed {
        // The bottom margin is converted from pixels with the current density, so the padding
        // follows density changes
        val tb = LocalDensity.current

        this.then(
            Modifier.padding(bottom = with(tb) { TransparentSystemBarsBaseActivity.getBottomMargin().toDp() })
        )
    }
}
