/*
 * Singleton () -> Unit whose invoke returns without doing anything.
 */
package gartevo.sketchar.growthplan.layersgame.ui

internal object NoOpListener : () -> Unit {
    override fun invoke() { }
}
