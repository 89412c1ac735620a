/*
 * Sets the sheet's target state to true once on first composition, starting its appear animation.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun ShowSheetEffect(sheetVisible: MutableTransitionState<Boolean>) {
    LaunchedEffect(Unit) {
        sheetVisible.targetState = true
    }
}
