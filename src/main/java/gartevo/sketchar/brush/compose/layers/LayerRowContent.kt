package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * modifierId is the packed divider colour; click is handed to LayerDivider as its click callback.
 */
@Composable
fun LayerRowContent(
    modifierId: Long,
    rowWidth: Int = 10,
    click: () -> Unit = {}
) {
    LayerDivider(color = Color(modifierId), width = rowWidth, function = click)
}
