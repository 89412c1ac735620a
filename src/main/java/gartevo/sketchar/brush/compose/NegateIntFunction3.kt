/*
 * A singleton Int function that returns its argument negated; Int.MIN_VALUE maps to itself by
 * overflow.
 */
package gartevo.sketchar.brush.compose

@Suppress("ClassName")
private object NegateIntFunction3 : Function1<Int, Int> {
    override fun invoke(t: Int): Int {
        return -t
    }
}
