/*
 * Function object that returns its Int argument unchanged, with no side effects.
 */
package gartevo.sketchar.navigation

internal object IntIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
