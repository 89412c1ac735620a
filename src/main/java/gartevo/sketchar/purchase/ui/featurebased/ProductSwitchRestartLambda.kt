/*
 * Runs SelectableOption again with the captured selection state, callback, switch texts and a tint
 * held as a raw Long. The captured changed mask is passed with its lowest bit set, while invoke's
 * own changed argument is not used.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class ProductSwitchRestartLambda(
    private val productSelected: MutableState<Int>,
    private val onProductSelected: Function1<Int, Unit>,
    private val tintColor: Long,
    private val switchOnText: String,
    private val swithOffText: String,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		PaywallComponentsKt.SelectableOption(
			productSelected,
			onProductSelected,
			tintColor,
			switchOnText,
			swithOffText,
			composer,
			this.changed or 1
		)
	}
}
