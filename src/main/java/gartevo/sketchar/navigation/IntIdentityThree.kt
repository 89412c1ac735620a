/*
 * File-private function object returning its integer argument unchanged, e.g. 0 gives 0.
 */
package gartevo.sketchar.navigation

private object IntIdentityThree : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
