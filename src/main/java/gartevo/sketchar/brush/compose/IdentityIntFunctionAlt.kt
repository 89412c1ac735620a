/*
 * Function object that returns its Int argument unchanged.
 */
package gartevo.sketchar.brush.compose

object IdentityIntFunctionAlt : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
