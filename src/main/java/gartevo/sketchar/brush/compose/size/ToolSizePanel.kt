/*
 * Lays out the size slider beside a size square in one row, 37dp apart and centred vertically. The
 * caller holds all state: value drives the slider, sizePx and sizeReal drive the square, and
 * slider moves come back through setValue.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ToolSizePanel(
    value: Float,
    sizePx: Float,
    sizeReal: Float,
    squareVisibility: Boolean,
    setValue: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(37.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // A fresh Modifier is passed here, so the panel's modifier affects only the Row.
        ToolSizeSlider(value, Modifier, setValue)
        // The square animates in and out when squareVisibility changes.
        AnimatedVisibility(visible = squareVisibility) {
            ToolSizeSquare(sizePx, sizeReal, Modifier)
        }
    }
}

@Composable
@Preview
fun ToolSizePreview() {
    // State kept in remember lets slider changes recompose the preview; at 0.3, both sizes are 60.
    val sizePanelValue = remember { mutableStateOf(0.3f) }
    ToolSizePanel(
        value = sizePanelValue.value,
        sizePx = sizePanelValue.value * 200,
        sizeReal = sizePanelValue.value * 200,
        squareVisibility = true,
        setValue = { value -> sizePanelValue.value = value }
    )
}
