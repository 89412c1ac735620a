/*
 * Shifts scrolled content slightly past its edge and springs it back. Each scroll delta first
 * undoes any existing shift, then goes to performScroll, and leftover user-drag delta grows the
 * shift with resistance. Flings let the content fling first, then animate both axes back to zero.
 * The layout node recomputes the per-axis limits on every measure and places the content through
 * PlaceWithOverscrollBlock. Scroll, fling and layout all share the shift and limit state.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RubberBandOverscrollEffect(
    private val scope: CoroutineScope
) : OverscrollEffect {
    /**
     * Per-axis displacement in pixels, shared by scroll, fling and the placement block that
     * receives this instance.
     */
    internal val shiftX = Animatable(0f)
    internal val shiftY = Animatable(0f)
    /**
     * Limits stay zero until the first measure, and springBackShift does nothing while they are
     * zero.
     */
    private var limitX = 0f
    private var limitY = 0f

    override val isInProgress: Boolean
        get() = shiftX.value != 0f || shiftY.value != 0f

    /**
     * Returns the part of d spent undoing an existing shift. Example: with s=10, d=-4 gives
     * next=6, so it snaps to 6 and consumes -4; d=-15 would flip the sign, so it snaps to 0 and
     * consumes -10, leaving -5 for the scroll.
     */
    fun applyScrollDelta(shift: Animatable<Float, AnimationVector1D>, d: Float): Float {
        val s = shift.value
        if (abs(s) <= 0.5f || sign(d) == sign(s)) return 0f
        val next = s + d
        return if (sign(next) == sign(s)) {
            scope.launch { shift.snapTo(next) }
            d
        } else {
            scope.launch { shift.snapTo(0f) }
            -s
        }
    }

    fun springBackShift(
        shift: Animatable<Float, AnimationVector1D>,
        d: Float,
        limit: Float
    ) {
        // Overflow of half a pixel or less is ignored.
        if (abs(d) <= 0.5f || limit <= 0f) return
        // Resistance grows as the shift approaches the limit
        val stretchFactor = (1f - abs(shift.value) / limit).coerceIn(0f, 1f)
        // Example: with limit 30 and shift 0, d=-20 gives -8; with shift -15, the factor is 0.5
        // and the result is -19, clamped to ±30.
        val target = d * BASE_RESISTANCE * stretchFactor + shift.value
        scope.launch {
            shift.snapTo(target.coerceIn(-limit, limit))
        }
    }

    internal suspend fun flingShift(
        shift: Animatable<Float, AnimationVector1D>,
        v: Float
    ) {
        // A nonzero shift with zero velocity still springs back.
        if (shift.value == 0f && v == 0f) return
        shift.animateTo(
            targetValue = 0f,
            animationSpec = spring(
                dampingRatio = 0.75f,
                stiffness = Spring.StiffnessMediumLow
            ),
            initialVelocity = v * FLING_VELOCITY_SHARE
        )
    }

    override fun applyToScroll(
        delta: Offset,
        source: NestedScrollSource,
        performScroll: (Offset) -> Offset
    ): Offset {
        // Undoing the shift first means a reverse drag pulls the bounce back before the content
        // itself moves.
        val consumedX = applyScrollDelta(shiftX, delta.x)
        val consumedY = applyScrollDelta(shiftY, delta.y)

        val preconsumed = Offset(consumedX, consumedY)
        val remaining = delta - preconsumed
        val consumed = performScroll(remaining)
        val overflow = remaining - consumed

        // Only direct user drags grow the shift; fling overflow is handled by applyToFling.
        if (source == NestedScrollSource.UserInput) {
            springBackShift(shiftX, overflow.x, limitX)
            springBackShift(shiftY, overflow.y, limitY)
        }

        // Overflow is not reported as consumed, even when it moved the shift.
        return preconsumed + consumed
    }

    override suspend fun applyToFling(
        velocity: Velocity,
        performFling: suspend (Velocity) -> Velocity
    ) {
        // The content's own fling runs first; only the velocity it leaves over drives the bounce.
        val consumed = performFling(velocity)
        val postFlingV = velocity - consumed
        // coroutineScope waits until both axis animations finish.
        coroutineScope {
            launch { flingShift(shiftX, postFlingV.x) }
            launch { flingShift(shiftY, postFlingV.y) }
        }
    }

    override val node: DelegatableNode = object : Modifier.Node(), LayoutModifierNode {
        override fun MeasureScope.measure(
            measurable: Measurable,
            constraints: Constraints
        ): MeasureResult {
            val placeable = measurable.measure(constraints)
            val w = placeable.width.toFloat()
            val h = placeable.height.toFloat()

            // For example, a 1000px-tall layout gets limitY = 30px.
            limitX = w * MAX_SHIFT_FRACTION
            limitY = h * MAX_SHIFT_FRACTION
            return layout(
                placeable.width,
                placeable.height,
                placementBlock = PlaceWithOverscrollBlock(placeable, this@RubberBandOverscrollEffect, w, h)
            )
        }
    }

    private companion object {
        // How much of the flung velocity to forward as the bounce impulse.
        const val FLING_VELOCITY_SHARE = 0.15f

        // Fraction of the leftover scroll delta that shifts the content.
        const val BASE_RESISTANCE = 0.4f

        // Max shift as a fraction of viewport size.
        const val MAX_SHIFT_FRACTION = 0.03f

        // Shifts and deltas at or below this are ignored.
        const val MIN_VISIBLE_SHIFT = 0.5f
    }
}
