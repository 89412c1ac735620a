/*
 * A click callback that does nothing when invoked.
 */
package gartevo.sketchar.onboarding.ui.themes

object EmptyClickAction : () -> Unit {
	override fun invoke() {}
}
