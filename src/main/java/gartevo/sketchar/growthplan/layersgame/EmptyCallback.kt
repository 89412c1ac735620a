/*
 * A shared singleton handler that does nothing when it is invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal object EmptyCallback: () -> Unit {
    override fun invoke() {
    }
}
