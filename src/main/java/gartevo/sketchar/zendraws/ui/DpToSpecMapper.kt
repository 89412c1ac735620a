/*
 * Turns a Dp into a one-dimensional animation vector using Compose's built-in Dp converter.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.Dp

internal class DpToSpecMapper : (Dp) -> AnimationVector1D {
    override fun invoke(dp: Dp): AnimationVector1D =
        Dp.VectorConverter.convertToVector(dp)
}
