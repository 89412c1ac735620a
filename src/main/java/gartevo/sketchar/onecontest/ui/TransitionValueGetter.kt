/*
 * Exposes a transition's current target EnterExitState as a function, read fresh on each call.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

class TransitionValueGetter(private val transitionState: Transition<EnterExitState>) : () -> EnterExitState {
    override fun invoke(): EnterExitState = transitionState.targetState
}
