/*
 * Returns true exactly when the shared selection index holds 0; indices 1 and 2 both give false.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class IsMonthlyProductSelected(private val productSelected: MutableState<Int>) :
	Function0<Boolean> {
	override fun invoke(): Boolean {
		return productSelected.value == 0
	}
}
