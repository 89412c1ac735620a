/*
 * Converts a Dp into a one-dimensional animation vector for the outer circle's height. It is the
 * to-vector half of the TwoWayConverter.
 */
package gartevo.sketchar.brush.zendraws.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class OuterRadiusToVector : (Dp) -> AnimationVector1D {
    override fun invoke(radius: Dp): AnimationVector1D {
        return toVector(radius.value)
    }

    /**
     * Wraps the raw Float as a Dp again before passing it to the standard Dp converter, so 21.dp
     * ends up as a vector holding 21f.
     */
    fun toVector(value: Float): AnimationVector1D {
        return Dp.VectorConverter.convertToVector(value.dp)
    }

    companion object {
        val instance = OuterRadiusToVector()
    }
}
