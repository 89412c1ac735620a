/*
 * Wraps onPlayClicked as a Function0; invoking it just calls that callback.
 */
package gartevo.sketchar.brush.compose

private class PlayClickAction(
    private val onPlayClicked: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onPlayClicked()
    }
}
