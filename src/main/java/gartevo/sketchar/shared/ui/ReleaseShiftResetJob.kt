/*
 * Snaps the shift animation straight back to 0, with no animated return.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class ReleaseShiftResetJob(private val shift: Animatable<Float, AnimationVector1D>) {
    suspend operator fun invoke() {
        shift.snapTo(0f)
    }
}
