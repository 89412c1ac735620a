/*
 * Empty click callback used as the resource overload's default onClick.
 */
package gartevo.sketchar.ui.sharedcomposables

internal object NoOpImageClickAction : () -> Unit {
    override fun invoke() {

    }
}
