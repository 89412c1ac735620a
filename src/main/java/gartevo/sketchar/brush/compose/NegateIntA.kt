/*
 * Returns the negated argument, so 12 becomes -12; Int.MIN_VALUE overflows back to itself.
 */
package gartevo.sketchar.brush.compose

private object NegateIntA : (Int) -> Int {
    override fun invoke(offset: Int): Int = -offset
}
