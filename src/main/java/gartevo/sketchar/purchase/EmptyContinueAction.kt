/*
 * Shared, stateless no-op callback for a continue click.
 */
package gartevo.sketchar.purchase

internal object EmptyContinueAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
