/*
 * Returns a callback that sets the sheet's target state to hidden, so anything driven by that
 * state animates out.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.core.MutableTransitionState

private fun HideSheetAction(sheetVisible: MutableTransitionState<Boolean>): () -> Unit {
    return {
        sheetVisible.targetState = false
    }
}
