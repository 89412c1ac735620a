/*
 * Wraps onStreakClick as a function object that forwards each call.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private class StreakClickInvoker(
    private val onStreakClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onStreakClick()
}
