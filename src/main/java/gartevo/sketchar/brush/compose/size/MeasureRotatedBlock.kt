/*
 * Measures a child as if it were turned a quarter turn: the child gets the incoming width bounds
 * as its height bounds and the reverse, and its measured size is reported with width and height
 * exchanged.
 */
package gartevo.sketchar.brush.compose.size

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object MeasureRotatedBlock {
    // Measures with swapped bounds and reports swapped size for the rotated content
    fun measureRotated(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable =
            measurable.measure(
                Constraints(
                    minWidth = constraints.minHeight,
                    maxWidth = constraints.maxHeight,
                    minHeight = constraints.minWidth,
                    maxHeight = constraints.maxWidth,
                )
            )
        return scope.layout(placeable.height, placeable.width) {
            // A child measured 100 wide and 40 tall gives a layout 40 wide and 100 tall, and is
            // placed spanning x from -100 to 0.
            placeable.place(-placeable.width, 0)
        }
    }
}
