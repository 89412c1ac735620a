/*
 * Canvas orientations offered for a room, each with a string resource label.
 */
package gartevo.sketchar.collab.createroom

import gartevo.sketchar.R

enum class Orientation(val labelResId: Int) {
    LANDSCAPE(R.string.canvas_size_landscape),
    PORTRAIT(R.string.canvas_size_portrait),
    SQUARE(R.string.canvas_size_square)
}
