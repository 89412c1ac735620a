/*
 * Click callback that does nothing, for any place that requires a handler.
 */
package gartevo.sketchar.growthplan.layersgame.ui

object NoOpClick : () -> Unit {
    override fun invoke() {
    }
}
