package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.F0

private class NotYearlySelectedCheck(
    private val productSelected: F0<Int>,
) : () -> Boolean {
    /**
     * True for every selection value except 2, including 1.
     */
    override fun invoke(): Boolean = productSelected.value != 2
}
