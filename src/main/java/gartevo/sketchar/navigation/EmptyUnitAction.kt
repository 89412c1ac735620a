/*
 * A callback that does nothing, shared as one singleton instead of new lambdas.
 */
package gartevo.sketchar.navigation

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() { }
}
