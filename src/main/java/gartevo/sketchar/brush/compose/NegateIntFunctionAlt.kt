/*
 * Negates its Int argument; Int.MIN_VALUE overflows back to itself.
 */
package gartevo.sketchar.brush.compose

object NegateIntFunctionAlt : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
