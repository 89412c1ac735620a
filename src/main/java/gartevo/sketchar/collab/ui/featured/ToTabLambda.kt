/*
 * Wraps a navigation callback in a class that forwards each invocation to it.
 */
package gartevo.sketchar.collab.ui.featured

internal class ToTabLambda(
    private val toTab: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        toTab()
    }
}
