package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Places the content above and to the left of the given screen point.
 */
internal fun Modifier.screenPointOffset(screenPt: Offset): Modifier = offset {
    // The content's top-left lands 30 dp left of the point (10 + 20) and 36 dp above it (2 × 10 +
    // 16).
    val margin = 10.dp.roundToPx()
    IntOffset(
        (screenPt.x - margin - 20.dp.roundToPx()).roundToInt(),
        (screenPt.y - margin * 2 - 16.dp.roundToPx()).roundToInt()
    )
}
