package gartevo.sketchar.brush.state

import androidx.compose.ui.unit.IntOffset

/**
 * Holds an image's size and offset. Width is private; height and offset can be changed.
 */
class ImageBounds(private var width: Int = 0, var height: Int = 0, var offset: IntOffset = IntOffset(0, 0)) {

}
