/*
 * Supplies a bounds transform for shared-element transitions that animates every change of bounds
 * with one fixed tween.
 */
package gartevo.sketchar.shared.ui.extension

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

@OptIn(ExperimentalSharedTransitionApi::class)
class SharedBoundsTransitionSpec : BoundsTransform {
    override fun createAnimationSpec(initialBounds: Rect, targetBounds: Rect): FiniteAnimationSpec<Rect> {
        // Both rectangles are ignored, so every transition runs 500 ms with the default tween
        // easing.
        return tween<Rect>(
            durationMillis = 500
        )
    }
}
