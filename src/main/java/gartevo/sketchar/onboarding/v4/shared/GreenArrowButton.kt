/*
 * Draws the onboarding next button as a 90.dp rounded square with a 45.dp arrow, pinned to the
 * bottom center of the enclosing Box; being a BoxScope extension lets it call align.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun BoxScope.GreenArrowButton(onClick: () -> Unit) {
    // Modifier order matters here: padding comes before size, so the 11.dp gap sits outside the
    // 90.dp square, and background is drawn only within that square.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 11.dp)
            .size(90.dp)
            .background(NavContentColors.onboardingCta, RoundedCornerShape(36.dp))
            .semantics(mergeDescendants = false) {
                // This tag lets UI tests find the button; with mergeDescendants false, the arrow
                // image keeps its own semantics node.
                testTag = "onboarding_next"
            }
            .throttledClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        ResourceImage(resId = R.drawable.black_arrow, modifier = Modifier.size(45.dp))
    }
}
