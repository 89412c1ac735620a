/*
 * Maps the switch's checked state onto the shared selection index and then reports the resulting
 * index.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function1

class ProductSwitchChangedCallback(
    private val productSelected: MutableState<Int>,
    private val onProductSelected: Function1<Int, Unit>
) :
	Function1<Boolean, Unit> {
	override fun invoke(checked: Boolean) {
		if (checked) {
			productSelected.value = 0
		} else {
			// Turning the switch off keeps 2 in place, so from 2 the report is 2, not 1.
			if (productSelected.value != 2) {
				productSelected.value = 1
			}
		}
		onProductSelected.invoke(productSelected.value)
	}
}
