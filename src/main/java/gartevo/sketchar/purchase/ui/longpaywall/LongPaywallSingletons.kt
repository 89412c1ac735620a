/*
 * Holds the content lambdas for three fixed sections of the long paywall list as properties of one
 * object, so the same lambda instances reach item() each time the list content is rebuilt. Each
 * section draws its content followed by vertical spacing.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import gartevo.sketchar.R

object LongPaywallSingletons {
    
    val appOfTheDayItem: @Composable LazyItemScope.() -> Unit = {
        showAppOfTheDay()
        Spacer(Modifier.height(36.dp))
    }

    /**
     * Unlike the other two sections, this one ends with a 60dp gap.
     */
    val longPaywallContentItem: @Composable LazyItemScope.() -> Unit = {
        LongPaywallContent()
        Spacer(Modifier.height(60.dp))
    }

    /**
     * Loads two Lottie animations asynchronously and passes them, along with four bundled WebP
     * assets, into a six-cell feature list; the two trailing spacers add 48dp below it.
     */
    val lottieGrowthItem: @Composable LazyItemScope.() -> Unit = {
        val composition1 by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_growth_plan),
            cacheKey = "lottie_growth_plan"
        )

        val composition2 by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_digital_studio),
            cacheKey = "lottie_digital_studio"
        )

        PaywallFeatures.featureList(
            feature1 = "asset:///bundle/webp_ar.webp",
            feature2 = "asset:///bundle/webp_challenge.webp",
            feature3 = "asset:///bundle/webp_coloring.webp",
            feature4 = "asset:///bundle/webp_lessons.webp",
            // Until a composition is parsed its cell draws nothing (featureItem's else branch).
            feature5 = composition1 ?: Unit,
            feature6 = composition2 ?: Unit
        )

        Spacer(Modifier.height(36.dp))
        Spacer(Modifier.height(12.dp))
    }
}
