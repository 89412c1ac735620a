package gartevo.sketchar.shared.ui.extension

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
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

/**
 * A panel resting on the bottom edge: padded by the system bottom bar when [atBottom], so its
 * content stays above the navigation bar.
 */
fun Modifier.panelModifier(atBottom: Boolean): Modifier = systemBarsPaddingIf(atBottom)

/**
 * Mirrors the element horizontally in right-to-left layouts when [enabled], as an auto-mirrored
 * vector does; left-to-right layouts are unchanged.
 */
fun Modifier.autoMirrored(enabled: Boolean = true): Modifier {
    if (!enabled) return this
    return this.composed {
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.scale(scaleX = -1f, scaleY = 1f) else Modifier
    }
}

// The screen-box names of the choose-artwork and media-preview screens: the outer box keeps below the status bar,
// the rounded card above the navigation bar, and a button-styled box is announced as a button.
fun Modifier.outerBoxMod(enabled: Boolean): Modifier = topInsetPadding(enabled)

fun Modifier.roundedBoundariesOfViewMod(enabled: Boolean): Modifier = systemBarsPaddingIf(enabled)

fun Modifier.buttonStyle(enabled: Boolean): Modifier =
    if (enabled) semantics { role = androidx.compose.ui.semantics.Role.Button } else this
