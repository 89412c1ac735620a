/*
 * Lays out the collab banner: a full-width box holding a rounded row with a horizontal fade from
 * clear to 90% of the theme's primary background. The left half stacks the animated title, a
 * subtitle and the create button, whose tap sends CollabEvent.BannerTapped through
 * BannerClickHandler. The right part plays a Lottie animation. On tablets the row gets wider side
 * padding and a capped width.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.maxContentWidth
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationFromComposition

/**
 * Collab banner with an animated title, a subtitle, the create button
 * and a Lottie animation on the right side.
 */
@Composable
fun CollabBanner(
    modifier: Modifier = Modifier,
    onEvent: (CollabEvent) -> Unit
) {
    val deviceInfo = LocalDeviceInfo.current
    val isTablet = deviceInfo.isTablet()

    // Tablets get 24dp on each side and phones 12dp, so on a phone the banner is the screen width
    // minus 24dp.
    val paddingStart = if (isTablet) 24.dp else 12.dp

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Goes from fully clear at the left edge to 0.9 alpha at the right edge, so the text side
        // shows the most of what lies behind the banner.
        val gradientColors = Brush.horizontalGradient(
            0F to SketcharTheme.colors.backgroundPrimary.copy(alpha = 0F),
            1F to SketcharTheme.colors.backgroundPrimary.copy(alpha = 0.9F)
        )

        // Banner container
        Row(
            modifier = modifier
                .padding(horizontal = paddingStart)
                .align(Alignment.TopCenter)
                .then(if (isTablet) Modifier.widthIn(max = maxContentWidth) else Modifier)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(gradientColors)
        ) {
            // Takes half of the row's width, and the 18dp start padding sits inside that half. On
            // a 336dp row the text column is 168dp wide and the Lottie gets the other 168dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(start = 18.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Text content
                Column(
                    modifier = Modifier.animateContentSize(),
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.size(18.dp))

                    // The enclosing column animates its size, so growth of this title as it
                    // animates is eased instead of jumping.
                    AnimatedCollabTitleText(
                        style = PaywallHelper.textYaHudozhnikThemed,
                        textAlign = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    Text(
                        text = stringResource(R.string.collab_banner_subtitle),
                        style = PaywallHelper.textP5mediumThemed.copy(
                            color = SketcharTheme.colors.labelPrimary,
                            lineHeight = 17.sp
                        ),
                        textAlign = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // The handler is remembered with onEvent as its key, so a new instance is made
                    // only when onEvent changes and the button sees a stable onClick across
                    // recompositions.
                    CollabButton(
                        onClick = remember(onEvent) { BannerClickHandler(onEvent = onEvent) },
                    )

                    Spacer(modifier = Modifier.size(16.dp))
                }
            }

            // Lottie loads the raw resource asynchronously, and the composition stays null until
            // it is ready.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_collab))
            // fillMaxWidth here takes the width left after the text column, and aspectRatio(1f)
            // makes the animation square at that width, centred vertically in the row.
            LottieAnimationFromComposition(
                composition = composition,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(1f)
                    .align(Alignment.CenterVertically),
            )
        }
    }
}
