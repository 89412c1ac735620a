package gartevo.sketchar.navigation

import androidx.compose.animation.core.MutableTransitionState

/** Marks the overlay as closing and starts its exit animation; does nothing once closing. */
internal class ClosingVisibilityAction(
    private val visibleState: MutableTransitionState<Boolean>,
    private val closing: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Repeated back presses or close calls do nothing after the first, so the exit animation
        // starts only once.
        if (!closing.value) {
            closing.value = true
            visibleState.targetState = false
        }
    }
}
