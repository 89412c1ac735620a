package gartevo.sketchar.brush

import gartevo.sketchar.base.LayerState

/**
 * Receives layer lists and discards them without reading or changing them.
 */
object IgnoreListConsumer : (ArrayList<LayerState>) -> Unit {

    override fun invoke(layers: ArrayList<LayerState>) = Unit

}
