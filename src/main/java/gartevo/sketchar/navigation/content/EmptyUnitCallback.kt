/*
 * Shared no-argument callback that does nothing, for handlers that must be supplied.
 */
package gartevo.sketchar.navigation.content

internal object EmptyUnitCallback : () -> Unit {
    override fun invoke() = Unit
}
