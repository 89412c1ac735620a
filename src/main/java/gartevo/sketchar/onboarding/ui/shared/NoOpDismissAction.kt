/*
 * Single shared dismiss callback that does nothing when invoked.
 */
package gartevo.sketchar.onboarding.ui.shared

object NoOpDismissAction : () -> Unit {
    override fun invoke() = Unit
}
