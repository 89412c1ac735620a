/*
 * Wraps a no-argument click callback as a Function0 that forwards each call unchanged.
 */
package gartevo.sketchar.hub.ui

internal class OnClickLambda(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() = onClick()
}
