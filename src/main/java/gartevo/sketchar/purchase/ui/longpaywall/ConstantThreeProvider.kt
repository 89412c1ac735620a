/*
 * Supplies a fixed count as a no-argument function: every invoke returns 3.
 */
package gartevo.sketchar.purchase.ui.longpaywall

object ConstantThreeProvider : () -> Int {
    override fun invoke(): Int = 3
}
