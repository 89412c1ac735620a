/*
 * Adds invisible full-size touch layers inside a Box: one tells a tap from a long press with
 * combinedClickable, the other passes only taps through throttledClickable.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.ClickAndLongArea(onProCLicked: () -> Unit, onLongClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .combinedClickable(
                onLongClick = onLongClicked,
                onClick = onProCLicked)
    )
}

@Composable
fun BoxScope.ClickArea(onProCLicked: () -> Unit) {
    // matchParentSize sizes this layer to the parent Box after its other children are measured, so
    // it covers them without enlarging the Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .matchParentSize()
            .throttledClickable { onProCLicked() },
    )
}
