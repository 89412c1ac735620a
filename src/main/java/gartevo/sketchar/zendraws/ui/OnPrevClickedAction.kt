/*
 * Adapts a plain lambda into a function object that forwards each call.
 */
package gartevo.sketchar.zendraws.ui

internal class OnPrevClickedAction(
    private val onPrevClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPrevClicked()
    }
}
