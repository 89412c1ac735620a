/*
 * Plays Lottie animations in Compose, either loading one from a raw resource or drawing a
 * composition the caller already holds. The resource overload loops forever or plays once
 * depending on iterate, while the composition overload always loops.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

// Can load from raw res id or from composition object

@Composable
fun AnimLoader(@RawRes rawRes: Int, modifier: Modifier = Modifier, iterate: Boolean = true) {
    // The delegate reads null until the resource has been parsed, and it is passed on as is.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = if (iterate) LottieConstants.IterateForever else 1,
    )
}

@Composable
fun AnimLoader(
    composition: LottieComposition?,
    scale: ContentScale = ContentScale.Fit,
    modifier: Modifier = Modifier,
) {
    // A null composition emits nothing, so the modifier's size takes no space until one arrives.
    if (composition != null) {
        LottieAnimation(
            composition = composition,
            modifier = modifier,
            iterations = LottieConstants.IterateForever,
            contentScale = scale,
        )
    }
}
