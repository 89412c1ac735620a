/*
 * Logs each ImageWindowCoords emitted into it as one debug line under the ReferenceColorWindow
 * tag, showing x, y, width and height, and keeps no state.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.ImageWindowCoords

internal object ReferenceColorWindowCollector : FlowCollector<ImageWindowCoords> {

    override suspend fun emit(value: ImageWindowCoords) {
        TimberLogger.logDebug(
            "ReferenceColorWindow",
            "x ${value.x} y ${value.y} width ${value.width} height ${value.height}",
        )
    }

}
