/*
 * Wraps a no-argument callback in a class that implements () -> Unit.
 */
package gartevo.sketchar.onboarding.v4.muralists

class OnClickLambda(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
