package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.F0

private class NotYearlySelectedCheckAlt(
    private val productSelected: F0<Int>,
) : () -> Boolean {
    /**
     * Same rule as NotYearlySelectedCheck: every selection value except 2 passes.
     */
    override fun invoke(): Boolean = productSelected.value != 2
}
