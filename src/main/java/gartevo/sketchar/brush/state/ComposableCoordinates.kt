/*
 * Holds a mutable width, height and pixel offset, all starting at zero.
 */
package gartevo.sketchar.brush.state

import androidx.compose.ui.unit.IntOffset

class ComposableCoordinates(
    var width: Int = 0,
    var height: Int = 0,
    var offset: IntOffset = IntOffset(0,0),
)
