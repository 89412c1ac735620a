/*
 * Measure block that measures content at unbounded height and reports a height reduced by the app
 * bar offset, never below zero.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

val MeasureContentLambda = { measureScope : MeasureScope,
                             measurable: Measurable,
                             constraints: Constraints
    ->
    val placeable = measurable.measure(constraints.copy(maxHeight = Constraints.Infinity))
    val height = placeable.height

    val heightToShow = max(0, AppBarScrollState.appBarOffset.value + height)

    // Shift the content up so that only its bottom part stays visible
    measureScope.layout(placeable.width, heightToShow) {
        // Example: height 200 and offset -50 give a layout height of 150, with the content placed
        // at y -50.
        placeable.place(0, heightToShow - height )
    }
}
