/*
 * Wraps onBrClick as a function object that calls it when invoked.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

internal class BrClickAction(private val onBrClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onBrClick()
	}
}
