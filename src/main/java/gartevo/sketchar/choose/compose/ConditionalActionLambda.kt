/*
 * Runs the stored action only if actionEnabled was true when this was built; otherwise invoking it
 * does nothing.
 */
package gartevo.sketchar.choose.compose

private class ConditionalActionLambda(
    private val actionEnabled: Boolean,
    private val onAction: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (actionEnabled) {
            onAction()
        }
    }
}
