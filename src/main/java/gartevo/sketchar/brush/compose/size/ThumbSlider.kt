package gartevo.sketchar.brush.compose.size

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.DrawResizeHandle

/**
 * Brush-size slider on DrawResizeHandle; value defaults to 0.3f and setSize is passed through
 * unchanged.
 */
@Composable
fun ShowThumbSlider(
    value: Float = 0.3f,
    modifier: Modifier = Modifier,
    setSize: (Float) -> Unit
) {
    DrawResizeHandle(
        value = value, setSize = setSize,
        mainLineRes = R.drawable.brush_size_tool_bg,
        thumbRes = R.drawable.brush_size_thumb,
        totalLength = 171,
        minThumbSize = 19,
        modifier = Modifier
    )
}
