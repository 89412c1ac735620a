/*
 * Calls the close callback once a previously shown sheet has fully hidden; the hasShown check
 * skips the initial state, where both flags are also false.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun CloseSheetEffect(
    sheetVisible: MutableTransitionState<Boolean>,
    onCloseClick: () -> Unit,
    hasShown: MutableState<Boolean>
) {
    LaunchedEffect(sheetVisible.currentState, sheetVisible.targetState) {
        if (hasShown.value && !sheetVisible.targetState && !sheetVisible.currentState) {
            onCloseClick()
        }
    }
}
