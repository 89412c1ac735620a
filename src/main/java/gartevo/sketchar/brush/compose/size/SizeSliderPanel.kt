/*
 * Places the brush size slider and the size preview side by side in a row with a 37 dp gap. The
 * slider's changes go straight to setValue, while sizePx and sizeReal only feed the preview.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ShowSizeSlider(
    value: Float,
    sizePx: Float,
    sizeReal: Float,
    squareVisibility: Boolean,
    setValue: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(horizontalArrangement = Arrangement.spacedBy(37.dp), verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        ShowThumbSlider(value = value, modifier = Modifier, setSize = setValue)
        // The preview fades in and out as squareVisibility changes, and the row closes up once the
        // exit animation ends.
        AnimatedVisibility(visible = squareVisibility) {
            ShowSizeIndicator(sizePx, sizeReal, Modifier)
        }
    }
}
