/*
 * Logs each received ImageWindowCoords' x, y, width and height at debug level under the
 * ReferenceColorWindow tag, keeping no state.
 */
package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.engine.brush.state.ImageWindowCoords

private object DrawEventLogger : FlowCollector<ImageWindowCoords> {

    override suspend fun emit(value: ImageWindowCoords) {
        with(value){
            TimberLogger
                .logDebug("ReferenceColorWindow","x $x y $y width $width height $height")
        }
    }

}
