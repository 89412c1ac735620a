/*
 * Does-nothing click callback, default onClick of the untyped image overload.
 */
package gartevo.sketchar.ui.sharedcomposables

internal object NoOpDefaultClickAction : () -> Unit {
    override fun invoke() {}
}
