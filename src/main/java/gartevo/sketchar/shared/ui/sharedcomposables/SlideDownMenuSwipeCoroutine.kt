/*
 * Calls onClose first, then suspends while swipeState animates to the anchor value 0.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.SwipeableState

suspend fun SlideDownMenuSwipeCoroutine(onClose: () -> Unit, swipeState: SwipeableState<Int>) {
    onClose()
    swipeState.animateTo(0)
}
