package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates the appear shift back to zero over 220 ms unless it is already
 * there.
 */
internal suspend fun AppearShiftReset(
    appearShift: Animatable<Float, AnimationVector1D>,
) {
    // Comparing first avoids starting an animation when the shift already reads zero.
    if (appearShift.value != 0f) {
        appearShift.animateTo(0f, tween(220))
    }
}
