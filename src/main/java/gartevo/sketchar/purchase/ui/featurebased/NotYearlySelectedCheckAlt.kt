/*
 * Returns true unless productSelected holds 2, reading the state again on each call.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState

private class NotYearlySelectedCheckAlt(
    private val productSelected: MutableState<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean = productSelected.value != 2
}
