/*
 * Shared, stateless no-op callback for any () -> Unit parameter.
 */
package gartevo.sketchar.purchase

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
