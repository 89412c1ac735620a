/*
 * Lays out a transparency control: a vertical slider beside a square preview that appears and
 * disappears with animation. The caller owns the value and passes a setter, so the slider reports
 * drags upward and both children redraw from that same value. The preview function keeps this
 * state in a local remembered variable to stand in for a caller.
 */
package gartevo.sketchar.brush.compose.transparency

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.VerticalSlider

@Preview(showBackground = true, backgroundColor = 0)
@Composable
fun ToolSizePreview(){
    var value by remember { mutableStateOf(.3f) }
    ToolTransparencyPanel(value, true, {value = it}, Modifier)
}

@Composable
fun ToolTransparencyPanel(value: Float,
                          visible: Boolean,
                          setValue: (Float) -> Unit,
                          modifier: Modifier = Modifier) {
    Row (modifier = modifier, horizontalArrangement = Arrangement.spacedBy(37.dp), verticalAlignment = Alignment.CenterVertically){
        VerticalSlider(value = value,
            width = 19,
            trackDrawable = R.drawable.brush_transparency_track,
            thumbDrawable = R.drawable.brush_size_thumb,
            height = 171,
            modifier = Modifier,
            setSize = setValue
        )
        // Only the square is hidden when visible is false; the slider stays on screen.
        AnimatedVisibility(visible = visible) {
            ToolTransparencySquare(value, Modifier)
        }
    }
}
