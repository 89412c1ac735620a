package gartevo.sketchar.navigation.content

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

/**
 * True once the page transition has settled in the visible state.
 */
internal class PageTransitionVisibleCheck(
    private val pageTransition: Transition<EnterExitState>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Both states must be Visible. While entering, currentState is still PreEnter, and while
        // exiting, targetState is PostExit, so both return false.
        return pageTransition.currentState == EnterExitState.Visible &&
            pageTransition.targetState == EnterExitState.Visible
    }
}
