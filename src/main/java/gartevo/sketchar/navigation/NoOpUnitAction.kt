/*
 * A callback that does nothing, kept as a singleton so no lambda is allocated per use.
 */
package gartevo.sketchar.navigation

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() { }
}
