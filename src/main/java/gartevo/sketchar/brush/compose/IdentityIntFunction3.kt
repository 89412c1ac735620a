/*
 * Function object that returns its Int argument unchanged.
 */
package gartevo.sketchar.brush.compose

object IdentityIntFunction3 : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
