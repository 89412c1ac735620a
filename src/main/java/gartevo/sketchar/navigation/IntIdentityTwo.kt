/*
 * Function object that returns its integer argument unchanged, e.g. -3 gives -3.
 */
package gartevo.sketchar.navigation

internal object IntIdentityTwo : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
