/*
 * Wraps a Transition of enter/exit states as a no-argument function that reads the transition's
 * target state anew on each call.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

internal class AnimatedValueGetter(
    val thisAnimateValue: Transition<EnterExitState>
) : Function0<EnterExitState> {
    override fun invoke(): EnterExitState {
        return thisAnimateValue.targetState
    }
}
