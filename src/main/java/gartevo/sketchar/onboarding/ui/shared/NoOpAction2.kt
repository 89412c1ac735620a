/*
 * A shared function value whose invocation does nothing, for use where a callback is required.
 */
package gartevo.sketchar.onboarding.ui.shared

val NoOpAction2 = object : () -> Unit {
    override fun invoke() {
    }
}
