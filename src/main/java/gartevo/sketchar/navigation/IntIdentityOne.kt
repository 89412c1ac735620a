/*
 * Function object that returns its integer argument unchanged, e.g. 5 gives 5.
 */
package gartevo.sketchar.navigation

internal object IntIdentityOne : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
