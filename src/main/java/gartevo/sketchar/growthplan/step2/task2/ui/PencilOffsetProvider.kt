/*
 * Offset lambda that shifts content vertically by the pencil animation's current value, truncated
 * to whole pixels, with no horizontal shift.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class PencilOffsetProvider(private val offset: Animatable<Float, AnimationVector1D>) : (Density) -> IntOffset {
    override fun invoke(density: Density) = IntOffset(0, offset.value.toInt())
}
