/*
 * Raises the shared max height to each measured height not smaller than it; never lowers it.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.ui.unit.IntSize

val MeasuredHeightLambda = {sizeMeasured: IntSize ->
    val height = sizeMeasured.height
    if (height >= AppBarScrollState.appBarMaxHeight.value) {
        AppBarScrollState.appBarMaxHeight.value = height
    }
}
