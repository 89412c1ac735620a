/*
 * Draws the top panel's back control as either a bare close cross or a round back-arrow badge,
 * with the dark scheme picking its colours. The icon has no click handler of its own. A 56dp
 * full-width box drawn over it forwards taps through throttledClickable to a BackPressedAction
 * that wraps onBackPressed.
 */
package gartevo.sketchar.brush.compose.toppanel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Back (or close) button of the top panel, shown inside an AnimatedVisibility.
 * A full-width transparent box on top of the icon handles the click.
 */
@Composable
fun AnimatedVisibilityScope.BackButtonContent(
    growthPlanBackButton: Boolean,
    dark: Boolean,
    onBackPressed: () -> Unit
) {
    // Box stacks its children, so the later full-width box lies on top of the icon and catches
    // taps across the whole strip, not only the icon.
    Box {
        // When growthPlanBackButton is true, the 23dp close icon is shown with no background or
        // tint. Otherwise the arrow sits in a 34dp white or darkBackButtonColor circle and is
        // tinted white in dark mode.
        if (growthPlanBackButton)
            Image(
                painter = painterResource(R.drawable.close_white),
                contentDescription = "",
                modifier =
                    Modifier.padding(start = 12.dp).align(Alignment.CenterStart).size(23.dp)
            )
        else
            Image(
                painter = painterResource(R.drawable.back_black_arrow),
                contentDescription = "",
                modifier =
                    Modifier.padding(start = 12.dp).align(Alignment.CenterStart)
                        .background(
                            if (dark) SketcharColors.darkBackButtonColor else Color.White,
                            CircleShape
                        )
                        .size(34.dp)
                        .padding(vertical = 8.dp),
                colorFilter =
                    if (dark) ColorFilter.tint(Color.White) else null
            )
        // remember keyed on onBackPressed keeps one BackPressedAction across recompositions and
        // makes a new one only when the callback changes.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .throttledClickable(remember(onBackPressed) { BackPressedAction(onBackPressed) })
        )
    }
}
