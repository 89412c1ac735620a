/*
 * Wraps onInviteClicked as a Function0; invoking it just calls that callback.
 */
package gartevo.sketchar.brush.compose

private class InviteClickAction2(
    private val onInviteClicked: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onInviteClicked()
    }
}
