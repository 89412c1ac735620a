/*
 * Singleton no-op callback for any place expecting a () -> Unit.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
        // Empty
    }
}
