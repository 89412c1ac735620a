/*
 * Identity selector from Int to Int that returns its argument unchanged.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

object IntUnboxSelector: (Int) -> Int {
	override fun invoke(value: Int): Int = value
}
