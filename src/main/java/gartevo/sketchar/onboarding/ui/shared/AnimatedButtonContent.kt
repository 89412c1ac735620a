/*
 * Draws the onboarding continue button, bottom-centered in a full-width box. When active, it uses
 * the caller's colors and click handler. When inactive, it ignores taps and is drawn with a
 * loading background and faded black text. It is an extension on AnimatedVisibilityScope, so it is
 * called from inside animated visibility content.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
fun AnimatedVisibilityScope.AnimatedButtonContent(
    innerWidthModifier: Modifier,
    buttonIsActive: Boolean,
    buttonStr: Int,
    onContinueClick: () -> Unit,
    buttonColor: Color,
    buttonTextColor: Color,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The caller's modifier sets the button's own width inside the full-width box.
        Box(modifier = innerWidthModifier) {
            // Both branches show the same title resource; only the click handler and colors
            // differ.
            if (buttonIsActive) {
                ContinueButtonWithTitle(
                    titleStr = buttonStr,
                    onContinueClick = onContinueClick,
                    buttonColor = buttonColor,
                    textColor = buttonTextColor,
                )
            } else {
                // Inactive button: ignores clicks and uses a dimmed text color
                ContinueButtonWithTitle(
                    titleStr = buttonStr,
                    onContinueClick = NoOpClickAction,
                    buttonColor = SketcharColors.examIsLoadingBG,
                    textColor = Color.Black.copy(alpha = 0.3f),
                )
            }
        }
    }
}
