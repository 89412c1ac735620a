/*
 * Shared do-nothing click handler, used to make the continue button ignore taps.
 */
package gartevo.sketchar.onboarding.ui.shared

object NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}
