/*
 * Function object that calls onCloseClick; ModeSheetContent uses it for backdrop taps.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

internal class ModeCloseAction(private val onCloseClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onCloseClick()
	}
}
