/*
 * Singleton () -> Unit callback that does nothing when invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
