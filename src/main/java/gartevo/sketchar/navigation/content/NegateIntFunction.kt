/*
 * Flips an Int's sign, and Int.MIN_VALUE overflows and comes back unchanged.
 */
package gartevo.sketchar.navigation.content

internal object NegateIntFunction : Function1<Int, Int> {
    override fun invoke(value: Int): Int = -value
}
