/*
 * Snapshot of the selected AR surface, named by one of the constants below, and whether video is
 * active.
 */
package gartevo.sketchar.draw.state

data class ArInstrumentState(val surfaceType: String, val videoActive: Boolean) {

    companion object {
        const val PAPER = "paper"
        const val FLOOR = "floor"
        const val BUILDING = "building"
        const val TRIPOD = "tripod"
    }
}
