/*
 * Shared one-argument callback that discards the Boolean it receives, doing nothing.
 */
package gartevo.sketchar.navigation.content

internal object IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
