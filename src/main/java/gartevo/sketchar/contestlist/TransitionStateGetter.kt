/*
 * Turns a Transition of enter/exit states into a no-argument function that returns its current
 * segment, the pair of initial and target states, read anew on every call.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

internal class TransitionStateGetter(
    val thisAnimateValue: Transition<EnterExitState>
) : Function0<Transition.Segment<EnterExitState>> {
    override fun invoke(): Transition.Segment<EnterExitState> {
        return thisAnimateValue.segment
    }
}
