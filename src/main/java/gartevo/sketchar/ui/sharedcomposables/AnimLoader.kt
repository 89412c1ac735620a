/*
 * Two composables wrap Lottie playback. The first loads a composition from a raw resource and
 * plays it once or forever, depending on loop. The second plays a composition the caller already
 * has, loops it forever, and draws nothing while it is null.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AnimLoader(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier,
    loop: Boolean = true,
) {
    // The composition is null until loading finishes, and LottieAnimation draws nothing while it
    // is null.
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawRes)
    ).value
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = if (loop) LottieConstants.IterateForever else 1
    )
}

@Composable
fun AnimLoader(
    composition: LottieComposition?,
    modifier: Modifier = Modifier,
) {
    // Nothing is composed for a null composition, so the modifier's size and padding take no space
    // either.
    if (composition != null) {
        LottieAnimation(
            composition,
            modifier = modifier,
            iterations = LottieConstants.IterateForever
        )
    }
}
