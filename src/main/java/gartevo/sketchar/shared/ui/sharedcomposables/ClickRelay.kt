/*
 * Function object that forwards each invoke call to the wrapped onClick.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal class ClickRelay(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
