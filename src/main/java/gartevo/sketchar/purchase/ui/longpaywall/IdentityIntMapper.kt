/*
 * Int mapper that returns its input unchanged, so 5 maps to 5.
 */
package gartevo.sketchar.purchase.ui.longpaywall

object IdentityIntMapper : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
