/*
 * Snaps the shift animation to next at once, without clamping or animating.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class ReleaseStretchJob(
    private val shift: Animatable<Float, AnimationVector1D>,
    private val next: Float,
) {
    suspend operator fun invoke() {
        shift.snapTo(next)
    }
}
