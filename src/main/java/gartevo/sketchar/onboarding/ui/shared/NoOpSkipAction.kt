/*
 * Single shared skip callback that does nothing when invoked.
 */
package gartevo.sketchar.onboarding.ui.shared

object NoOpSkipAction : () -> Unit {
    override fun invoke() = Unit
}
