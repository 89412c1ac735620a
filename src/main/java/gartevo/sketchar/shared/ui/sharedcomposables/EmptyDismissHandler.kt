/*
 * Shared no-op dismiss callback; TextButton uses it as its default click action.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal object EmptyDismissHandler : () -> Unit{
    override fun invoke() {}
}
