/*
 * Records a laid-out node's pixel height into shared int state, which PencilAnimationLoop uses as
 * the line length.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class LineSizeMeasureCallback(private val lineSize: MutableIntState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        lineSize.intValue = coordinates.size.height
    }
}
