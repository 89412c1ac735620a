/*
 * Wraps onArClick as a function object that calls it when invoked.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

internal class ArClickAction(private val onArClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onArClick()
	}
}
