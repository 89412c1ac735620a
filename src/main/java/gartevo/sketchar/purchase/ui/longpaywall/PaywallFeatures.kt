/*
 * Builds the paywall's feature section: a centred white title and a subtitle, followed by two rows
 * of three feature tiles. featureList hands each of its six values to featureItem together with a
 * fixed caption resource, so feature1 always gets caption 1, and so on. featureItem chooses the
 * tile by the value's runtime type. Both tile builders stack a 90 dp visual above a centred
 * caption, inside a column that carries the row weight.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationFromComposition
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.getTextP2mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP5mediumWhite
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

object PaywallFeatures {

    /**
     * The parameters are typed Any so each slot can hold either a URL or a loaded composition. A
     * value of any other type emits nothing, so its weighted slot disappears and the remaining
     * tiles split the row, while the 18 dp spacers stay.
     */
    @Composable
    fun featureList(
        feature1: Any,
        feature2: Any,
        feature3: Any,
        feature4: Any,
        feature5: Any,
        feature6: Any
    ) {
        Column(
            Modifier
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                stringResource(R.string.long_paywall_features_title),
                style = getTextP2mediumSemiboldThemed().copy(
                    color = Color.White
                ),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                stringResource(R.string.long_paywall_features_subtitle),
                style = getTextP5mediumWhite(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each row has a 15 dp leading spacer but no trailing one, so the tiles sit 15 dp
            // further from the left edge than from the right. Each tile has weight 1f, so the
            // three split equally whatever width is left after 15 + 18 + 18 = 51 dp of spacers.
            Row {
                Spacer(modifier = Modifier.width(15.dp))
                featureItem(feature1, R.string.long_paywall_feature_1, Modifier.weight(1f))
                Spacer(modifier = Modifier.width(18.dp))
                featureItem(feature2, R.string.long_paywall_feature_2, Modifier.weight(1f))
                Spacer(modifier = Modifier.width(18.dp))
                featureItem(feature3, R.string.long_paywall_feature_3, Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row {
                Spacer(modifier = Modifier.width(15.dp))
                featureItem(feature4, R.string.long_paywall_feature_4, Modifier.weight(1f))
                Spacer(modifier = Modifier.width(18.dp))
                featureItem(feature5, R.string.long_paywall_feature_5, Modifier.weight(1f))
                Spacer(modifier = Modifier.width(18.dp))
                featureItem(feature6, R.string.long_paywall_feature_6, Modifier.weight(1f))
            }
        }
    }

    // A feature is shown either from an image URL or from a Lottie composition; anything else shows nothing
    @Composable
    fun featureItem(feature: Any, text: Int, modifier: Modifier) {
        // The is checks smart-cast feature, so each branch passes it on with its concrete type. A
        // String is not checked here; it goes straight to UrlImage as a URL.
        when (feature) {
            is String -> {
                textFeatureItem(feature, text, modifier)
            }

            is LottieComposition -> {
                lottieFeatureItem(feature, text, modifier)
            }

            else -> {
            }
        }
    }

    /**
     * The caller's modifier, which carries the row weight, goes on the outer column. The animation
     * gets its own fixed 90 dp size, so Lottie tiles and image tiles keep the same visual height.
     */
    @Composable
    private fun lottieFeatureItem(
        composition: LottieComposition,
        text: Int,
        modifier: Modifier
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimationFromComposition(composition, modifier = Modifier
                .size(90.dp))
            Text(
                stringResource(text),
                style = getTextP6mediumThemed(),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Mirrors lottieFeatureItem, with an image loaded from the string in place of the animation.
     * Keep the two layouts in step so that mixed rows stay aligned.
     */
    @Composable
    private fun textFeatureItem(
        featureUrl: String,
        text: Int,
        modifier: Modifier
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            UrlImage(
                url = featureUrl,
                modifier = Modifier.size(90.dp)
            )

            Text(
                stringResource(text),
                style = getTextP6mediumThemed(),
                textAlign = TextAlign.Center
            )
        }
    }
}
