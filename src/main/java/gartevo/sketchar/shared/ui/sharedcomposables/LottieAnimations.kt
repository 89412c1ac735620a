/*
 * Two Compose wrappers around Lottie's LottieAnimation. The first loads a composition from a raw
 * resource itself, and the second draws a composition the caller already holds.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Единый helper для Lottie: повторяющиеся анимации с max iterations,
 * рендер уже загруженной [LottieComposition].
 */
@Composable
fun LottieAnimationRaw(
    rawRes: Int,
    modifier: Modifier = Modifier,
    repeat: Boolean = true
) {
    // The composition stays null until loading finishes. LottieAnimation takes a nullable
    // composition and draws nothing in the meantime.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Int.MAX_VALUE iterations loops for as long as the animation is shown; repeat = false plays
    // it exactly once.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = if (repeat) Int.MAX_VALUE else 1
    )
}

@Composable
fun LottieAnimationFromComposition(
    composition: LottieComposition?,
    contentScale: ContentScale = ContentScale.Fit,
    modifier: Modifier = Modifier,
) {
    // With a null composition nothing is emitted, so nothing is drawn until the caller passes a
    // loaded composition.
    if (composition == null) return
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = Int.MAX_VALUE,
        contentScale = contentScale
    )
}
