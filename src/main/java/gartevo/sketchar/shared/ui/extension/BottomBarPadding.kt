package gartevo.sketchar.shared.ui.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

/**
 * Adds bottom padding equal to the system bottom bar margin if needed.
 *
 * [condition] allow to change padding condition.
 *
 * @return [Modifier].
 */
fun Modifier.bottomBarPadding(condition: Boolean = true): Modifier = if (condition) {
    this.composed {
        then(
            Modifier.padding(
                bottom = with(LocalDensity.current) {
                    // resultBottomMargin is in px, so it is converted with the current density.
                    TransparentSystemBarsBaseActivity.getBottomMargin().toDp()
                },
            )
        )
    }
} else {
    // With the condition false, no padding is added.
    this.composed {
        then(
            Modifier
        )
    }
}

/** Pads the bottom by the system bottom bar when [enabled], as [bottomBarPadding] does. */
fun Modifier.bottomInsetPadding(enabled: Boolean): Modifier = bottomBarPadding(enabled)
