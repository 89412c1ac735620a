/*
 * File-private function object returning the negated argument, e.g. -7 gives 7.
 */
package gartevo.sketchar.navigation

private object IntNegateTwo : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
