package gartevo.sketchar.brush

import gartevo.sketchar.base.LayerStateExt

/**
 * Layer-list callback that discards its argument and does nothing.
 */
object IgnoreListConsumer : (ArrayList<LayerStateExt>) -> Unit {

    override fun invoke(layers: ArrayList<LayerStateExt>) = Unit

}
