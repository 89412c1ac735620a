/*
 * A shared no-argument callback whose invoke does nothing.
 */
package gartevo.sketchar.onboarding.ui.shared

object NoOpAction: ()-> Unit {
    override fun invoke() {
    }
}
