/*
 * Immutable snapshot of the AR instrument; surfaceType is a plain String, so nothing restricts it
 * to the companion constants.
 */
package gartevo.sketchar.engine.draw.state

data class ArInstrumentState(
    val surfaceType: String,
    val videoActive: Boolean
){
    companion object{
        const val BUILDING  = "building"
        const val FLOOR     = "floor"
        const val WALL      = "wall"
        const val PAPER     = "paper"
        const val TRIPOD    = "tripod"
    }
}
