/*
 * Holds whether a hint message is shown and its type; copyHidden keeps the type but sets
 * visibility to false.
 */
package gartevo.sketchar.engine.draw.state

data class HintMessageState(val visibility: Boolean, private val type: String) {
    companion object {
        const val POSITION = "position"
        const val POSITION_CANVAS = "position_canvas"
        const val TAP = "tap"
        const val LOST = "lost"
        @JvmStatic
        fun copyHidden(state: HintMessageState) = HintMessageState(false, state.type)
    }
}
