/*
 * Draws the onboarding progress bar, a fixed-width rounded indicator centred in a full-width strip
 * that animates in and out with the state's visibility flag. The filled fraction lives in an
 * Animatable remembered outside the visibility block, so it keeps its value while the bar is
 * hidden. Each page-number change eases it to the page-to-total ratio over half a second.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.L
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
fun OnBoardingProgressLine(state: OnBoardingProgressLineState) {
    // Starts empty; only the effect below moves it.
    val percent = remember {
        Animatable(0f)
    }

    AnimatedVisibility(visible = state.visibility) {
        Box(
            modifier = Modifier
                .padding(top = 35.dp)
                .height(39.dp)
                .fillMaxWidth()
        ) {
            LinearProgressIndicator(
                progress = percent.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(228.dp)
                    .clip(RoundedCornerShape(10.dp)),
                color = SketcharColors.onBoardingProgressColor,
                backgroundColor = SketcharColors.onBoardingProgressBg,
            )
        }

        // Keyed on the page number, so a page change cancels any running animation and starts from
        // the current value; showing the bar again also restarts it.
        LaunchedEffect(key1 = state.currentPageNumber) {
            // Multiplying by 1f forces float division, e.g. page 2 of 5 gives 0.4 instead of
            // integer 0.
            val pos = (state.currentPageNumber * 1f / state.pagesCount)

            percent.animateTo(
                pos, animationSpec = tween(
                    durationMillis = 500, easing = L.c
                )
            )
        }
    }
}
