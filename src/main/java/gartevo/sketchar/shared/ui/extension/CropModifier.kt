/*
 * Reports a layout smaller than the measured content and places the content up and to the left, so
 * one margin of it falls outside the reported bounds on each side.
 */
package gartevo.sketchar.shared.ui.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CropModifier {

    // Shrinks the layout by twice each margin and shifts the content back by one margin
    fun Modifier.crop(
        horizontal: Dp = 0.dp,
        vertical: Dp
    ): Modifier = layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)

            // With vertical 8.dp at density 2, a 200 px tall child reports 200 − 32 = 168 px and
            // is placed at y = −16 px.
            layout(
                placeable.width - (horizontal * 2).toPx().toInt(),
                placeable.height - (vertical * 2).toPx().toInt()
            ) {
                placeable.place(
                    -(horizontal.value * density).toInt(),
                    -(vertical.value * density).toInt(),
                )
            }
        }
}
