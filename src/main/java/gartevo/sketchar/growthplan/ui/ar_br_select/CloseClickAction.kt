/*
 * Wraps onCloseClick as a function object that calls it when invoked.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

internal class CloseClickAction(private val onCloseClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onCloseClick()
	}
}
