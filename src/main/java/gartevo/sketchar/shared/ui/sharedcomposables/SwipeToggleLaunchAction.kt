/*
 * Turns a tap into a toggle of a two-state swipeable switch. Each call launches a coroutine in the
 * given scope that animates to the opposite state and then reports whether the switch is now on.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class SwipeToggleLaunchAction(private val scope: CoroutineScope, private val swipeableState: SwipeableState<Int>,
    private val stateOff: Int,
    private val stateOn: Int, private val onCheckedChanged: (Boolean) -> Unit): () -> Unit {
    override fun invoke() {
        scope.launch {
            // Move the switch to the opposite state and report the new checked value
            val target = if (swipeableState.currentValue == stateOn) stateOff else stateOn
            swipeableState.animateTo(target)
            // Runs only after animateTo returns, so a coroutine cancelled mid-animation never
            // reports.
            onCheckedChanged(target == stateOn)
        }
    }
}
