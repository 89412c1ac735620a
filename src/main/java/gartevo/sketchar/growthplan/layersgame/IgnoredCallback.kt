/*
 * A singleton no-argument handler whose invoke has an empty body.
 */
package gartevo.sketchar.growthplan.layersgame

internal object IgnoredCallback: () -> Unit {
    override fun invoke() {
    }
}
