/*
 * Animates the alpha to full opacity over 250 ms, but only when the shared flag shows a loading
 * state was seen; otherwise it returns at once without animating.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

class AlphaFadeInCoroutine(
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val sawLoading: MutableState<Boolean>
) {

    suspend fun run() {
        if (sawLoading.value) {
            alpha.animateTo(1f, tween(durationMillis = 250))
        }
    }
}
