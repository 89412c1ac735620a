/*
 * String callback that does nothing with its argument.
 */
package gartevo.sketchar.choose.compose

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
