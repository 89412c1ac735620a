/*
 * Wraps `ColorsCapsule` in a column with 10dp of bottom padding, returned as an
 * `AnimatedVisibility` content lambda.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("SameParameterValue")
private fun colorsGridAnimatedContent(
    colors: IntArray,
    currentIndex: Int,
    columns: Int,
    onPick: (Int) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.padding(bottom = 10.dp)) {
        // The arguments are passed unchanged, and nothing composes until the lambda is invoked.
        ColorsCapsule(colors, currentIndex, columns, onPick)
    }
}
