/*
 * Holds a width, height and IntOffset, each defaulting to zero.
 */
package gartevo.sketchar.shared.data

import androidx.compose.ui.unit.IntOffset

class Bounds(private var width: Int = 0, var height: Int = 0, var offset: IntOffset = IntOffset.Zero) {
}
