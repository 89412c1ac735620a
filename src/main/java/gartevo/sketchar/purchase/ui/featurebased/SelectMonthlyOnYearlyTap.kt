/*
 * Tap handler that moves productSelected from 2 to 1 and then reports 1 through onProductSelected;
 * any other value leaves both untouched.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState

private class SelectMonthlyOnYearlyTap(
    private val productSelected: MutableState<Int>,
    private val onProductSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (productSelected.value == 2) {
            productSelected.value = 1
            onProductSelected(1)
        }
    }
}
