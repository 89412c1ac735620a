/*
 * Adapts a plain lambda into a function object that forwards each call.
 */
package gartevo.sketchar.zendraws.ui

internal class OnNextClickedAction(
    private val onNextClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNextClicked()
    }
}
