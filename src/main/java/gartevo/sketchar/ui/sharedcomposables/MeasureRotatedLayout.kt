/*
 * Lets a child that is drawn turned a quarter turn take up the space its turned shape really
 * covers. The child is measured with the width and height limits swapped, and the layout reports
 * the child's size with its sides exchanged. Placement is handed to PlaceRotatedLayout.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object MeasureRotatedLayout :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        layoutScope: MeasureScope, measurable: Measurable, constraints: Constraints
    ): MeasureResult {
        // Minimum and maximum width trade places with minimum and maximum height, so the child is
        // laid out as if it were upright.
        val placeable = measurable.measure(
            Constraints(
                minWidth = constraints.minHeight,
                maxWidth = constraints.maxHeight,
                minHeight = constraints.minWidth,
                maxHeight = constraints.maxWidth
            )
        )
        // A child measured at 171 by 19 px is reported as 19 wide and 171 tall.
        return layoutScope.layout(
            height = placeable.width,
            width = placeable.height,
            placementBlock = PlaceRotatedLayout(placeable)
        )
    }
}
