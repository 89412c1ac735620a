/*
 * A shared no-argument callback whose invoke does nothing.
 */
package gartevo.sketchar.onboarding.ui.shared

object NoOpClick: ()-> Unit {
    override fun invoke() {
    }
}
