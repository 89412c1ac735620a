/*
 * Function value of type () -> Unit that does nothing when invoked.
 */
package gartevo.sketchar.growthplan.layersgame.ui

internal val NoOpCallback = object : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
