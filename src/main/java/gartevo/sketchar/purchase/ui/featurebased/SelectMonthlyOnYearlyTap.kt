package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.F0

private class SelectMonthlyOnYearlyTap(
    private val productSelected: F0<Int>,
    private val onProductSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Does nothing unless 2 is selected; then state and callback both get 1.
        if (productSelected.value == 2) {
            productSelected.value = 1
            onProductSelected(1)
        }
    }
}
