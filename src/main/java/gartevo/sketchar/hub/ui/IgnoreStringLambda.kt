/*
 * Provides a string callback that accepts any string and ignores it.
 */
package gartevo.sketchar.hub.ui

internal object IgnoreStringLambda : (String) -> Unit {
    override fun invoke(p1: String) {}
}
