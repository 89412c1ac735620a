/*
 * Click handler that sets the shared selection to 2 and reports 2 to onProductSelected.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class SelectLifetimeProductOnClick(
    private val productSelected: MutableState<Int>,
    private val onProductSelected: Function1<Int, Unit>
) : Function0<Unit> {
	override fun invoke() {
		// Turning the switch off later keeps this 2.
		productSelected.value = 2
		onProductSelected.invoke(2)
	}
}
