package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.MutableState

/**
 * Writes the state first, so the callback runs with index 2 already stored.
 */
internal class SelectProductLambda(
    private val productSelected: MutableState<Int>,
    private val onProductSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Selects the product at index 2 and reports it
        productSelected.value = 2
        onProductSelected(2)
    }
}
