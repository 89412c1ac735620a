/*
 * Turns a successful Fresco image load into a width-to-height ratio stored in shared Compose
 * state, so any layout reading that state follows the loaded image's shape.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.MutableState
import com.skydoves.landscapist.fresco.FrescoImageState

internal class AspectRatioListener(private val aspectRatio: MutableState<Float>) : (FrescoImageState) -> Unit {
    override fun invoke(state: FrescoImageState) {
        if (state is FrescoImageState.Success) {
            val w = state.imageBitmap?.width ?: 0
            val h = state.imageBitmap?.height ?: 0
            if (w > 0 && h > 0) {
                // For example, 1920x1080 gives 1.78, which is clamped to 1.3333; a missing or
                // zero-sized bitmap leaves the previous ratio in place.
                val ratio = w.toFloat() / h.toFloat()
                // Keep the ratio between 3:4 and 4:3
                aspectRatio.value = ratio.coerceIn(0.75f, 1.3333334f)
            }
        }
    }
}
