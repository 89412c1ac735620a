/*
 * Sets up the shared resize handle as the brush size slider, with fixed icons, a size of 171 and
 * padding of 19, passing value as the fraction and setSize as the callback.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.DrawResizeHandle

@Composable
fun ShowThumbSlider(
    value: Float = 0.3f,
    modifier: Modifier = Modifier,
    setSize: (Float) -> Unit
) {
    DrawResizeHandle(
        fraction = value, setSize = setSize,
        startIconRes = R.drawable.brush_size_tool_bg,
        endIconRes = R.drawable.brush_size_thumb,
        size = 171,
        padding = 19,
        modifier = Modifier
    )
}
