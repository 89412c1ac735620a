/*
 * A singleton handler whose invoke returns at once without any effect.
 */
package gartevo.sketchar.growthplan.layersgame

internal object NoOpCallback: () -> Unit {
    override fun invoke() {}
}
