/*
 * Turns a one-dimensional animation vector back into a Dp for the inner circle's height. It serves
 * as the from-vector half of the TwoWayConverter in FewBreath.
 */
package gartevo.sketchar.brush.zendraws.ui

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class InnerRadiusFromVector : (AnimationVector) -> Dp {

    override fun invoke(av: AnimationVector): Dp {
        return fromVector(av).dp
    }

    /**
     * The cast means any vector other than AnimationVector1D throws ClassCastException. The Dp is
     * unwrapped to a Float here, and invoke wraps it again.
     */
    fun fromVector(vector: AnimationVector): Float {
        return Dp.VectorConverter.convertFromVector(vector as AnimationVector1D).value
    }

    companion object {
        val instance = InnerRadiusFromVector()
    }
}
