/*
 * Loads two Lottie animations from raw resources and passes them to PaywallIcons, along with four
 * bundled WebP asset URIs, as one lazy list item, then adds vertical spacing.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import gartevo.sketchar.R

internal object LongPaywallIconsLambda {

    @Composable
    fun LazyItemScope.renderIcons() {
        // The composition loads asynchronously, so its value stays null until parsing finishes;
        // the cacheKey lets later calls reuse the parsed result.
        val growthPlanComposition =
            rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.lottie_growth_plan),
                cacheKey = "lottie_growth_plan",
            )
        val digitalStudioComposition =
            rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.lottie_digital_studio),
                cacheKey = "lottie_digital_studio",
            )
        // Only two arguments are compositions; the other four are URI strings for WebP files under
        // the bundle asset folder.
        PaywallIcons(
            lottie_growth_plan = growthPlanComposition.value,
            lottie_lessons = "asset:///bundle/webp_lessons.webp",
            lottie_digital_studio = digitalStudioComposition.value,
            lottie_ar = "asset:///bundle/webp_ar.webp",
            lottie_challenge = "asset:///bundle/webp_challenge.webp",
            lottie_coloring = "asset:///bundle/webp_coloring.webp",
        )
        Spacer(Modifier.height(36.dp))
        // The two spacers stack, giving 36 + 12 = 48 dp in total.
        Spacer(Modifier.height(12.dp))
    }
}
