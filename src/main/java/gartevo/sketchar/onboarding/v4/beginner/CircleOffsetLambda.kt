/*
 * Reads both animatables' current values on every invoke, so one instance keeps tracking their
 * animation; as a (Density) -> IntOffset it fits wherever such a lambda is expected.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

// Moves the hand along a circle, pushed down by the entry offset while it slides in or out.
class CircleOffsetLambda(
    private val circleProgress: Animatable<Float, AnimationVector1D>,
    private val radiusDp: Float,
    private val entryOffset: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val progress = circleProgress.value
        // Progress 0 to 1 is one full turn: at 0 the point is (0, radiusDp), and at 0.25 it is
        // (radiusDp, 0).
        val angle = progress * 2f * Math.PI
        val circleOffsetXDp = radiusDp * sin(angle).toFloat()
        val circleOffsetYDp = radiusDp * cos(angle).toFloat()

        val finalXPx = with(density) { (circleOffsetXDp + 12.5f).dp.roundToPx() }
        // An entry offset of 1 adds 40 dp downward; 0 adds nothing.
        val finalYPx = with(density) { (circleOffsetYDp + 87.5f + entryOffset.value * 40f).dp.roundToPx() }

        return IntOffset(finalXPx, finalYPx)
    }
}
