/*
 * Same negation as NegateIntFunction, with MIN_VALUE also mapping to itself.
 */
package gartevo.sketchar.navigation.content

internal object NegateIntFunctionAlt : Function1<Int, Int> {
    override fun invoke(value: Int): Int = -value
}
