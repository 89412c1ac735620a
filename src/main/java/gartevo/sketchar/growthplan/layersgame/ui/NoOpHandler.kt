/*
 * Singleton object implementing () -> Unit with an empty invoke.
 */
package gartevo.sketchar.growthplan.layersgame.ui

internal object NoOpHandler : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
