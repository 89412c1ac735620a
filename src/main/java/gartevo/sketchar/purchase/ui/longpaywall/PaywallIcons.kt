/*
 * Builds a paywall feature section: a title, a subtitle, then two rows of three feature tiles,
 * each pairing a 90dp icon with a caption string. The six icon arguments are untyped. Each one is
 * checked at runtime and sent to an image loader if it is a String or to an animation player if it
 * is a LottieComposition, so callers can mix both kinds. A preview loads six raw Lottie resources
 * and passes in their current values.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.blackPaywall
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.AnimLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Preview
@Composable
private fun PaywallIconsPreview() {
    Box(modifier = Modifier.background(blackPaywall), contentAlignment = Alignment.TopStart) {
        // Each composition loads asynchronously, so its value stays null until parsing finishes. A
        // null icon matches neither branch in PaywallOneIcon, so that tile, caption included, is
        // missing until then.
        val comp1 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_growth_plan))
        val comp2 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_lessons))
        val comp3 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_digital_studio))
        val comp4 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_ar))
        val comp5 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_challenge))
        val comp6 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_coloring))
        PaywallIcons(comp1.value, comp2.value, comp3.value, comp4.value, comp5.value, comp6.value)
    }
}

/**
 * Parameters are Any? so each slot accepts either a String or a LottieComposition. Argument order
 * fixes the caption: growth plan, lessons and digital studio get features 1 to 3, and ar,
 * challenge and coloring get features 4 to 6.
 */
@Composable
fun PaywallIcons(
    lottie_growth_plan: Any?,
    lottie_lessons: Any?,
    lottie_digital_studio: Any?,
    lottie_ar: Any?,
    lottie_challenge: Any?,
    lottie_coloring: Any?,
) {
    Column(modifier = Modifier.padding(horizontal = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.long_paywall_features_title),
            textAlign = TextAlign.Center,
            style = textP2mediumSemibold.copy(color = Color.White)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.long_paywall_features_subtitle),
            textAlign = TextAlign.Center,
            style = textP5mediumWhite
        )
        Spacer(Modifier.height(16.dp))
        // Each row starts with a 15dp spacer and puts 18dp between tiles, and the three tiles
        // split the remaining width equally through weight(1f). For example, a 360dp row leaves
        // 360−15−36=309dp, so each tile gets 103dp, enough for the 90dp icon.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Spacer(Modifier.width(15.dp))
            PaywallOneIcon(lottie_growth_plan, R.string.long_paywall_feature_1, Modifier.weight(1f))
            Spacer(Modifier.width(18.dp))
            PaywallOneIcon(lottie_lessons, R.string.long_paywall_feature_2, Modifier.weight(1f))
            Spacer(Modifier.width(18.dp))
            PaywallOneIcon(lottie_digital_studio, R.string.long_paywall_feature_3, Modifier.weight(1f))
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Spacer(Modifier.width(15.dp))
            PaywallOneIcon(lottie_ar, R.string.long_paywall_feature_4, Modifier.weight(1f))
            Spacer(Modifier.width(18.dp))
            PaywallOneIcon(lottie_challenge, R.string.long_paywall_feature_5, Modifier.weight(1f))
            Spacer(Modifier.width(18.dp))
            PaywallOneIcon(lottie_coloring, R.string.long_paywall_feature_6, Modifier.weight(1f))
        }
    }
}

// The icon is either an image URL or a Lottie composition; anything else draws nothing.
@Composable
private fun PaywallOneIcon(icon: Any?, stringId: Int, modifier: Modifier) {
    // String is tested before LottieComposition. Any other value, null included, emits nothing at
    // all, so the row's remaining weighted tiles widen to take its share.
    if (icon is String) {
        PaywallOneIconUrl(icon, stringId, modifier)
    } else if (icon is LottieComposition) {
        PaywallOneIconLot(icon, stringId, modifier)
    }
}

/**
 * The string goes unchanged to ImageLoader at a fixed 90dp, with the caption centered beneath it.
 */
@Composable
private fun PaywallOneIconUrl(icon: String, stringId: Int, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        ImageLoader(icon, modifier = Modifier.Companion.size(90.dp))
        Text(text = stringResource(stringId), textAlign = TextAlign.Center, style = textP6mediumWhite)
    }
}

/**
 * This uses the same column layout and 90dp box as the String tile, with AnimLoader playing the
 * composition, so both tile kinds line up when mixed in one row.
 */
@Composable
private fun PaywallOneIconLot(icon: LottieComposition, stringId: Int, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        AnimLoader(icon, modifier = Modifier.Companion.size(90.dp))
        Text(text = stringResource(stringId), textAlign = TextAlign.Center, style = textP6mediumWhite)
    }
}
