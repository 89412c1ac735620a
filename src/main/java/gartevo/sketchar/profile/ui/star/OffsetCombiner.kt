/*
 * Ignores density and reads both Animatables each time it is invoked, so the returned IntOffset
 * follows the animation's progress. Fractional pixels truncate toward zero, e.g. (12.8, -3.6)
 * gives (12, -3).
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetCombiner(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        return IntOffset(offsetX.value.toInt(), offsetY.value.toInt())
    }

}
