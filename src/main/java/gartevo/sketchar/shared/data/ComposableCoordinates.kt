/*
 * Holds a mutable width, height and integer offset, each defaulting to zero.
 */
package gartevo.sketchar.shared.data

import androidx.compose.ui.unit.IntOffset

class ComposableCoordinates(
    var width: Int = 0,
    var height: Int = 0,
    var offset: IntOffset = IntOffset(0, 0)
)
