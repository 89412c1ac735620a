/*
 * Sets hasShown when the sheet's current state becomes true; nothing here resets it, so it stays
 * true after the sheet hides again.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun MarkShownEffect(
    sheetVisible: MutableTransitionState<Boolean>,
    hasShown: MutableState<Boolean>
) {
    LaunchedEffect(sheetVisible.currentState) {
        if (sheetVisible.currentState) {
            hasShown.value = true
        }
    }
}
