/*
 * Flips a swipeable switch and reports the new checked state once the animation finishes.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.SwipeableState

internal suspend fun SwitchToggleCoroutine(
    swipeableState: SwipeableState<Int>,
    stateOff: Int,
    stateOn: Int,
    onCheckedChanged: (Boolean) -> Unit
) {
    // Any value other than stateOff counts as on, so that case animates to stateOff.
    if (swipeableState.currentValue == stateOff) {
        swipeableState.animateTo(stateOn)
        onCheckedChanged(true)
    } else {
        swipeableState.animateTo(stateOff)
        onCheckedChanged(false)
    }
}
