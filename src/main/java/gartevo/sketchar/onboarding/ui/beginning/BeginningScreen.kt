/*
 * Renders the last value page of onboarding through SimplePage, choosing its title, subtitle and
 * illustration by version. Version 2 gets its own strings and a looping animation. Every other
 * version falls back to the default strings and the shared LottieAnimationRaw helper. The continue
 * callback is passed straight through to SimplePage.
 */
package gartevo.sketchar.onboarding.ui.beginning

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationRaw

@Composable
fun BeginningScreen(
    version: Int,
    onContinueClick: () -> Unit
) {

    // Only exactly 2 selects the v2 resources; 1, 3 or any other value all get the default title
    // and subtitle.
    SimplePage(
        titleRes = if (version == 2) R.string.onboarding_value_last_title_v2 else R.string.onboarding_value_last_title,
        subtitleRes = if (version == 2) R.string.onboarding_value_last_subtitle_v2 else R.string.onboarding_value_last_subtitle,
        onContinue = onContinueClick,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (version == 2) {
                    // composition is delegated state that starts out null while the raw resource
                    // loads, and the animation recomposes once it arrives.
                    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.girl_mona_lisa))
                    // Both branches use the same 19 dp padding and square aspect ratio, so the
                    // frame has the same size whichever version runs.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 19.dp)
                            .aspectRatio(1f),
                        iterations = LottieConstants.IterateForever
                    )
                } else {
                    LottieAnimationRaw(
                        rawRes = R.raw.lottie_illustration_light,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 19.dp)
                            .aspectRatio(1f)
                    )
                }
            }
        }
    )
}
