package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable

/**
 * click is handed to LayerDivider as its drag callback.
 */
@Composable
fun LayerRowContent(
    modifierId: Long,
    rowWidth: Int = 10,
    click: () -> Unit = {}
) {
    LayerDivider(rowWidth = rowWidth, modifierId = modifierId, drag = click)
}
