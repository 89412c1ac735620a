/*
 * Gives a Box content two invisible overlays that fill the parent and pass taps, and in one case
 * long presses, to callbacks supplied by the caller.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.ClickAndLongArea(onProCLicked: () -> Unit, onLongClicked: () -> Unit) {
    // A short tap goes to onProCLicked; press-and-hold goes to onLongClicked.
    Box(modifier = Modifier
        .fillMaxSize()
        .combinedClickable(
            onClick = onProCLicked,
            onLongClick = onLongClicked
        ))

}
@Composable
fun BoxScope.ClickArea(onProCLicked: () -> Unit) {
    // The Box has no content, so it only catches clicks over the parent's area.
    Box(modifier = Modifier
        .fillMaxSize()
        .matchParentSize()
        .noGlitchClickable { onProCLicked() })
}
