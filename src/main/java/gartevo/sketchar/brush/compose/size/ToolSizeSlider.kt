/*
 * Shows a vertical size slider for a drawing tool. The current value and the change callback go to
 * VerticalSlider, along with fixed track and thumb drawables and a fixed height and width. The
 * preview keeps the value in local state, so dragging updates what is shown.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.shared.ui.sharedcomposables.VerticalSlider

@Composable
fun ToolSizeSlider(
    value: Float = 0.3f,
    modifier: Modifier = Modifier,
    setSize: (Float) -> Unit
) {
    // This runs on every composition, so it logs each value the caller passes in.
    L.d("sliderCrash","size slider value ${value}")
    VerticalSlider(
        value = value,
        setSize = setSize,
        trackRes = R.drawable.brush_size_tool_bg,
        thumbRes = R.drawable.brush_size_thumb,
        height = 171,
        width = 19,
        modifier = Modifier
    )
}

@Composable
@Preview
fun ToolSizeSliderPreview(modifier: Modifier = Modifier) {
    var value by remember { mutableStateOf(0.3f) }
    // ToolSizeSlider stores nothing itself, so the caller must write each new size back into
    // state, as setSize does here.
    ToolSizeSlider(value = value, setSize = { value = it })
}
