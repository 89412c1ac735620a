/*
 * Function object whose invocation simply calls the wrapped no-argument callback.
 */
package gartevo.sketchar.onboarding.v4.shared

class ClickForwarder(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
