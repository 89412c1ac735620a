/*
 * Draws the onboarding progress bar as a rounded linear indicator and animates its fill toward the
 * current page's share of all pages whenever the page number changes. The composable reads
 * visibility, current page and page count from OnBoardingProgressLineState. The animated value
 * lives in a remembered Animatable, and an effect keyed on the page number drives it while the bar
 * is shown.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.ui.onBoardingProgressBg
import gartevo.sketchar.ui.onBoardingProgressColor

@Composable
fun OnBoardingProgressLine(
    state: OnBoardingProgressLineState
) {
    // Starts as an empty bar. It is remembered outside AnimatedVisibility, so the reached value
    // survives while the bar is hidden and later animations continue from it.
    val progress = remember { Animatable(0f) }
    AnimatedVisibility(
        visible = state.visibility
    ) {
        Box(
            modifier = Modifier
                .padding(top = 35.dp)
                .height(39.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Passing progress as a lambda lets the indicator read the animated value when
            // drawing, rather than recomposing this composable on every frame.
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 228.dp, height = 9.dp)
                    .clip(shape = RoundedCornerShape(10.dp)),
                color = onBoardingProgressColor,
                trackColor = onBoardingProgressBg
            )
        }

        // Keyed on the page number only, so a change in pagesCount alone starts no new animation.
        // A new page cancels a running animation and continues from the current value; for
        // example, page 3 of 5 animates to 0.6 over 500 ms.
        LaunchedEffect(state.currentPageNumber) {
            progress.animateTo(
                targetValue = (state.currentPageNumber.toFloat()) / (state.pagesCount).toFloat(),
                animationSpec = tween(
                    durationMillis = 500,
                    easing = FastOutLinearInEasing
                )
            )
        }
    }

}
@Preview
@Composable
fun OnBoardingProgressLinePreview() {
    OnBoardingProgressLine(
        OnBoardingProgressLineState(
            currentPageNumber = 3,
            pagesCount = 5,
            visibility = true
        )
    )
}
