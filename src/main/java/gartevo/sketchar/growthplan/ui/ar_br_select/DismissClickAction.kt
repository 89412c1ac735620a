/*
 * Function object that calls the given onCloseClick each time it is invoked.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

internal class DismissClickAction(private val onCloseClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onCloseClick()
	}
}
