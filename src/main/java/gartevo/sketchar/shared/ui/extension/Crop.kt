package gartevo.sketchar.shared.ui.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Crops view by specified amount of pixels.
 * Example: Image(
 *   Modifier.crop(vertical = 48.dp, horizontal = 8.dp)
 * )
 * This will crop the Image composable by 48 dp from top and bottom,
 * and 8 dp from left and right, in total.
 *
 * @param horizontal Horizontal amount of pixels to crop, in Dp
 * @param vertical Vertical amount of pixels to crop, in Dp
 */
fun Modifier.crop(horizontal: Dp = 0.dp, vertical: Dp = 0.dp) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    // Reported size shrinks by twice each amount. For example, a 100 px width with horizontal 8.dp
    // at density 2 gives 100 - 32 = 68.
    layout(placeable.width - (horizontal * 2f).toPx().toInt(), placeable.height - (vertical * 2f).toPx().toInt())
    {
        // Shifting by minus the amount centres the content so the cut is equal on both sides.
        placeable.placeRelative(-horizontal.toPx().toInt(), -vertical.toPx().toInt())
    }
}
