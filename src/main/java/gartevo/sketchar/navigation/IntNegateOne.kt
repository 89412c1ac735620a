/*
 * Function object returning the negated argument, e.g. 4 gives -4; Int.MIN_VALUE wraps to itself.
 */
package gartevo.sketchar.navigation

internal object IntNegateOne : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
