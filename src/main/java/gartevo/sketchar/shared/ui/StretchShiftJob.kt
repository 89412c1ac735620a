/*
 * Snaps the shift animation to next, clamped to the range from -limit to limit. For example, with
 * limit 40, next 55 becomes 40 and next -60 becomes -40. limit must be non-negative, otherwise
 * coerceIn throws.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class StretchShiftJob(
    private val shift: Animatable<Float, AnimationVector1D>,
    private val next: Float,
    private val limit: Float,
) {
    suspend operator fun invoke() {
        shift.snapTo(next.coerceIn(-limit, limit))
    }
}
