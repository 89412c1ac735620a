/*
 * Stateless no-argument callback that does nothing when invoked.
 */
package gartevo.sketchar.onboarding

internal object UnitCallback : () -> Unit {
    override fun invoke() = Unit
}
