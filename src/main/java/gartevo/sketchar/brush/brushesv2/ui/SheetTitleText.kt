/*
 * Displays the string resource whose id is title, in the given color. An id with no matching
 * resource makes stringResource throw.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
private fun SheetTitleText(title: Int, color: Color) {
    Text(
        text = stringResource(title),
        color = color,
    )
}
