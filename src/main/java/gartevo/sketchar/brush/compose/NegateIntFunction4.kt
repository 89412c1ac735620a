/*
 * Negates its Int argument; Int.MIN_VALUE overflows back to itself.
 */
package gartevo.sketchar.brush.compose

object NegateIntFunction4 : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
