/*
 * Empty click callback used as the URL overload's default onClick.
 */
package gartevo.sketchar.ui.sharedcomposables

internal object NoOpUrlClickAction : () -> Unit {
    override fun invoke() {}
}
