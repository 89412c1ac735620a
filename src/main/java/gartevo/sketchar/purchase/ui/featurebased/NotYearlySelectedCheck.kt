/*
 * Returns true whenever the shared productSelected state holds any value other than 2.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState

private class NotYearlySelectedCheck(
    private val productSelected: MutableState<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean = productSelected.value != 2
}
