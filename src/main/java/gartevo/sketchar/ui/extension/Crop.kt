/*
 * Shrinks a child's reported size by cropX on the left and right and by cropY on the top and
 * bottom, and shifts the child so that its edges fall outside the bounds.
 */
package gartevo.sketchar.ui.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.crop(cropX: Dp = 0.dp, cropY: Dp = 0.dp) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // For example, a width of 200px with cropX 10dp at density 2 gives 160px.
    val width = placeable.width - (cropX * 2f).toPx().toInt()
    val height = placeable.height - (cropY * 2f).toPx().toInt()
    layout(width, height) {
        placeable.placeRelative(-cropX.toPx().toInt(), -cropY.toPx().toInt())
    }
}
