/*
 * Stateless (Int) -> Int that negates its argument, turning 40 into -40.
 */
package gartevo.sketchar.brush.compose

private object NegateIntB : (Int) -> Int {
    override fun invoke(length: Int): Int = -length
}
