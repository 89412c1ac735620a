/*
 * Measures the app bar child under a height cap of the shared maximum height plus the shared
 * offset, and reports the child's own size as the layout size.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private object AppBarHeightMeasurePolicy :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val varAppBarMaxHeight = appBarMaxHeight.value
        val varAppBarOffset = appBarOffset.value
        // Only maxHeight changes; for example, a max of 200 with an offset of -50 caps the height
        // at 150, and an offset of -250 clamps it to 0.
        val placeable = measurable.measure(
            constraints.copy(maxHeight = maxOf(0, varAppBarMaxHeight + varAppBarOffset))
        )
        return scope.layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = placeChild(placeable)
        )
    }
}
