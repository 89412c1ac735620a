/*
 * Shows the popup only while balancePopupVisibility is true; because both offsets are the negated
 * full height, it slides down from just above its place on entry and back up out of view on exit.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun StarAnimation(
    starState: State<StarState>,
    align: Modifier,
    onAnimationEnded: (Int) -> Unit
) {
    AnimatedVisibility(
        visible = starState.value.balancePopupVisibility,
        enter = slideInVertically(initialOffsetY = NegateInt),
        exit = slideOutVertically(targetOffsetY = NegateIntAlt),
    ) {
        StarAnimationContent(align, starState, onAnimationEnded)
    }
}
