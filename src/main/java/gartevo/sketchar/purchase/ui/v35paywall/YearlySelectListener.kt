/*
 * Marks yearly as selected and calls onProductSelected with 1, leaving the trial switch unchanged.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.MutableState

internal class YearlySelectListener(
  private val yearlySelected: MutableState<Boolean>,
  private val onProductSelected: (Int) -> Unit,
) : () -> Unit {
  override fun invoke() {
    yearlySelected.value = true
    onProductSelected(1)
  }
}
