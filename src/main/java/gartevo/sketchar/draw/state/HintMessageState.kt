/*
 * Whether a hint message shows, and which kind, given as one of the four type strings below.
 */
package gartevo.sketchar.draw.state

data class HintMessageState(val visibility: Boolean, val type: String) {

    companion object {
        const val LOST = "lost"
        const val POSITION = "position"
        const val POSITION_CANVAS = "position_canvas"
        const val TAP = "tap"
    }
}
